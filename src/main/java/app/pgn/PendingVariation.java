package app.pgn;

/**
 * A pending variation: the ply of the branching node and the index of the child move.
 */
public final class BoardSquare {
    public final int file;
    public final int rank;
    /**
     * file is the ply of the node; rank is the index into its children list.
     */
    public BoardSquare(int file, int rank) {
        this.file = file;
        this.rank = rank;

    }
}
