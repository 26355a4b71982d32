package events;

/**
 * The bookmarks changed; BookmarkListFragment reloads its list.
 */
public final class BookmarksChangedEvent {
}
