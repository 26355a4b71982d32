package events;

/**
 * The range of games shown (1-based, inclusive) and the position's total game count; posted by
 * GameListFragment, shown as GameListActivity's subtitle.
 */
public final class GameCountEvent {
    /**
     * Games 21 to 40 of 350 give rangeStart 21, rangeEnd 40 and totalCount 350.
     */
    public final int rangeStart;
    public final int rangeEnd;
    public final int totalCount;

    public GameCountEvent(int rangeStart, int rangeEnd, int totalCount) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.totalCount = totalCount;
    }
}
