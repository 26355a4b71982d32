package events;

/**
 * A game was picked in a list: posted by ItemClickFunction, opened by BookmarksActivity and
 * GameListActivity.
 */
public final class GameSelectedEvent {
    /**
     * Id of the picked game; the receiving screen opens the game with it.
     */
    public final long gameId;

    public GameSelectedEvent(long gameId) {
        this.gameId = gameId;
    }
}
