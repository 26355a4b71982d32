package chess;

/**
 * The undo record ChessGame pushes on undoStack for every move played. Coordinates follow
 * board.squares: the row is the file and the column the rank (0 is rank 8).
 */
public final class PlyMark {
    /**
     * Example: e2 is row 4 and column 6, since the row is the file (a is 0) and column 0 is rank
     * 8.
     */
    public int fromRow, fromCol;
    public int toRow, toCol;
    public int fromPiece, fromSide;         // The piece type and side that moved.
    public int castlingBefore;              // Castling rights before the move.
    public int epRow, epCol;                // En passant square before the move.
    public Move move;                       // Source coordinates kept for the notation, -1 if left out.
    public int promotion;                   // Piece promoted to, 0 if none.
    public boolean castled, epCapture;
    public int capturedPiece, capturedSide; // What stood on the target; for en passant, the pawn taken.
}
