/*
 * Describes one move by its source, destination and a flags value. Equality and hashing use only
 * those five fields and ignore promotion, so moves that differ only in promotion are equal.
 */
package chess;

/** Represents a single move in the game. */
public class Move {
    public byte fromRow, fromCol;
    public byte toRow, toCol;
    public final int flags;
    public int promotion;


    public Move(byte fromRow, byte fromCol, byte toRow, byte toCol, int flags) {
        this.fromRow = fromRow;
        this.fromCol = fromCol;
        this.toRow = toRow;
        this.toCol = toCol;
        this.flags = flags;
    }


    public Move(int srcRow, int srcCol, int destRow, int destCol, int flags) {
        this((byte) srcRow, (byte) srcCol, (byte) destRow, (byte) destCol, flags);
    }


    /**
     * Only an unflagged move matches, so a move with nonzero flags never matches, even on the same
     * coordinates.
     */
    public static boolean matches(Move m, int srcRow, int srcCol, int destRow, int destCol) {
        return m.fromRow == srcRow && m.fromCol == srcCol && m.toRow == destRow && m.toCol == destCol && m.flags == 0;
    }


    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        Move that = (Move) other;
        if (fromRow != that.fromRow) return false;
        if (fromCol != that.fromCol) return false;
        if (toRow != that.toRow) return false;
        if (toCol != that.toCol) return false;
        return flags == that.flags;
    }

    @Override public final int hashCode() {
        // Each step multiplies by 31 and adds the next field. For (6,4)->(4,4) with flags 0 this
        // gives 190, 5894, 182718, then 5664258.
        int result = 31 * fromRow + fromCol;
        result = 31 * result + toRow;
        result = 31 * result + toCol;
        return 31 * result + flags;
    }

    @Override public final String toString() {
        String move = "(" + fromRow + ", " + fromCol + ") -> (" + toRow + ", " + toCol + ")";
        // A flags value of zero or below prints no bracket.
        if (flags > 0) move += " [" + flags + "]";
        return move;
    }

}
