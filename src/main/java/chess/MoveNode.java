/*
 * A tree node for a recorded move, linked to its parent and its child nodes. toString prints
 * algebraic squares, with files a-h and ranks counting down from 8, then the raw coordinates, the
 * side and the piece name.
 */
package chess;

import java.util.ArrayList;
import java.util.Locale;

public final class MoveNode {
    public int piece, side;           // The piece type and color making the move.
    public int fromRow, fromCol;
    public int toRow, toCol;
    public String comment;
    public ArrayList children;
    public int promotion;
    public MoveNode parent;
    public int ply, depth;


    @Override
    public final String toString() {
        String player = side == 1 ? "White" : side == 2 ? "Black" : "Empty";
        String piece;   // Map piece type to piece name
        switch (this.piece) {
            case 1: piece = "King"; break;
            case 2: piece = "Queen"; break;
            case 3: piece = "Bishop"; break;
            case 4: piece = "Knight"; break;
            case 5: piece = "Rook"; break;
            case 6: piece = "Pawn"; break;
            default: piece = "";
        }
        // A negative source coordinate prints '?'. Row 0 maps to '8' and col 0 to 'a', so (6,4)
        // prints e2.
        return String.format(Locale.US, "%c%c to %c%c - (%d,%d) to (%d,%d) %s/%s",
                fromCol >= 0 ? (char) ('a' + fromCol) : '?', fromRow >= 0 ? (char) ('8' - fromRow) : '?',
                (char) ('a' + toCol), (char) ('8' - toRow),
                fromCol, fromRow, toCol, toRow,
                player, piece);
    }

}
