package chess;

public final class MoveDetail extends Move {
    /** The score for this move. */
    public int score;
    /** An annotation for this move. */
    public String annotation;

    /**
     * Only the byte form exists; score and annotation are ignored by equals.
     */
    public MoveDetail(byte fromRow, byte fromCol, byte toRow, byte toCol, int flags) {
        super(fromRow, fromCol, toRow, toCol, flags);
    }
}
