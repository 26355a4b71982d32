/*
 * Holds the piece grid, indexed [row][col], and the en passant target, and moves pieces. One
 * snapshot slot saves the grid and target with pushState and restores them with popState. Calling
 * popState before any pushState throws.
 */
package chess;

public final class Board {

    public final byte [][]squares;                 // Piece types in squares
    public Square enPassant = new Square(-1,-1);   // En Passant target square
    public byte [][]savedSquares;
    public Square savedEnPassant;


    public Board(byte[][] squares) {
        this.squares = squares;
    }

    public final Square movePiece(int srcRow, int srcCol, int destRow, int destCol) {
        byte[] src = squares[srcRow];
        byte piece = src[srcCol];
        squares[destRow][destCol] = piece;
        src[srcCol] = 0;
        // The piece type sits above the low two bits, and type 6 takes this branch. The en passant
        // square is emptied and returned; otherwise the result is null.
        if ((piece>>2) == 6 && destRow == enPassant.row && srcCol == enPassant.col) {
            Square killedPawn = enPassant;
            squares[enPassant.row][enPassant.col] = 0;
            return killedPawn;
        }
        return null;
    }


    /**
     *
     * Board / state functions
     *
     */


    public final void popState() {
        if (savedSquares == null)
            throw new RuntimeException("No saved board to restore.");
        enPassant = savedEnPassant != null ? savedEnPassant : new Square(-1,-1);
        for (int r = 0; r < 8; r++)
            System.arraycopy(savedSquares[r], 0, squares[r], 0, 8);
    }

    public final void pushState() {
        if (savedSquares == null) {
            savedSquares = new byte[8][];
            for (int r = 0; r < 8; r++) savedSquares[r] = new byte[8];
        }
        // This stores the same Square reference, not a copy, so later edits to its fields show up
        // in the snapshot.
        savedEnPassant = enPassant;
        for (int r = 0; r < 8; r++)
            System.arraycopy(squares[r], 0, savedSquares[r], 0, 8);
    }
}
