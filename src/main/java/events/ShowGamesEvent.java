package events;

/**
 * Asks for the game list of a node: posted by OpeningsFragment's btn_show_games, opened by
 * ActionHandler kind 4.
 */
public final class ShowGamesEvent {
    /**
     * Id of the opening-tree node whose games are to be listed.
     */
    public final int nodeId;
    public final int gameCount;

    public ShowGamesEvent(int nodeId, int gameCount) {
        this.nodeId = nodeId;
        this.gameCount = gameCount;
    }
}
