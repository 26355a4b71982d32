/*
 * Keeps an 8x8 grid of marks tied to one selected square. Subclasses fill the grid through the
 * selection hook and also answer check queries.
 */
package chess;

public abstract class AttackMap {

    public final boolean[][] marked = new boolean[8][8];
    public final Square current = new Square(-1,-1);

    public final void update(ChessGame chess, int row, int col) {
        // Selecting the same square again keeps the existing marks. Any off-board coordinate, like
        // the initial (-1,-1), only clears them.
        if (current.row != row || current.col != col) {
            for (int r = 0; r < 8; r++) for (int c = 0; c < 8; c++) marked[r][c] = false;
            if (row >= 0 && row < 8 && col >= 0 && col < 8)
                onSquareSelected(chess, row, col);
            current.row = (byte) row;
            current.col = (byte) col;
        }
    }


    public abstract boolean isInCheck(Board board, int sq);

    /** Called when a square on the board is selected. */
    public abstract void onSquareSelected(ChessGame chess, int row, int col);
}
