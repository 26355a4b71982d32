package app.gamelist;

/**
 * Holds the possible display states of the bookmark list.
 */
public enum DisplayState {
    /**
     * Nothing is shown.
     */
    None,

    /**
     * The loading indicator is shown.
     */
    Loading,

    /**
     * The bookmark list is shown.
     */
    DisplayResults,

    /**
     * The empty view is shown.
     */
    Empty
}
