package app.gamelist;

/**
 * The display states of the game list; exactly one of its views shows, or none for None.
 */
public enum LoadState {
    /**
     * None hides every view of the list.
     */
    None,
    Loading,
    DisplayResults,
    Error,
    Empty
}
