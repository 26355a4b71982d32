/*
 * A mutable row and column pair, with coordinates truncated to bytes.
 */
package chess;

public final class Square {

    public byte row, col;

    public Square(int row, int col) {
        this.row = (byte) row;
        this.col = (byte) col;
    }

    @Override public final String toString() {
        return "("+row+", "+col+")";
    }
}
