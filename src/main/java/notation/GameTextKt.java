package notation;

import chess.ChessGame;
import chess.PlyMark;

public final class GameTextKt {

    /**
     * Appends the standard algebraic notation of the move just played, the last entry of
     * game.undoStack: for example e4, Nbd2, exd6, bxa8=Q, O-O or Qh5+.
     */
    public static void appendNotation(ChessGame game, StringBuilder text) {
        // Must run after the move is played, while its mark is the last entry in undoStack.
        PlyMark mark = (PlyMark) game.undoStack.getLast();
        if (mark.castled) {
            // Castling is told apart by the target index: 6 gives O-O, and any other value gives
            // O-O-O.
            text.append(mark.toRow == 6 ? "O-O" : "O-O-O");
        } else {
            // Piece types 1 to 5 are king, queen, bishop, knight, rook; a pawn (6) has no letter.
            if (mark.fromPiece >= 1 && mark.fromPiece <= 5) {
                text.append("KQBNR".charAt(mark.fromPiece - 1));
            }
            // A negative fromRow or fromCol leaves that part of the origin out.
            if (mark.move.fromRow >= 0) {
                text.append((char) ('a' + mark.move.fromRow));
            }
            if (mark.move.fromCol >= 0) {
                text.append((char) ('8' - mark.move.fromCol));
            }
            if (mark.capturedSide != 0) {
                text.append('x');
            }
            // The row index gives the letter, and the column counts down from 8. For example,
            // toRow 4 and toCol 4 give "e4".
            text.append((char) ('a' + mark.toRow));
            text.append((char) ('8' - mark.toCol));
            if (mark.promotion > 0) {
                // Uses the same table as the moved piece, so promotion 2 gives "=Q".
                text.append('=').append("KQBNR".charAt(mark.promotion - 1));
            }
        }
        if (game.inCheck) {
            text.append('+');
        }
    }
}
