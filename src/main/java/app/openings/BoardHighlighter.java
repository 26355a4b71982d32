/*
 * Extends AttackMap so that selecting a square marks the destinations of the highlighted moves
 * that start there. Check queries go through its own ChessMoveGenerator. When highlights is null,
 * selection marks nothing, and marks are only ever set to true here, never cleared.
 */
package app.openings;

import chess.AttackMap;
import chess.Board;
import chess.ChessGame;
import chess.ChessMoveGenerator;
import chess.Move;

import java.util.Iterator;
import java.util.List;

public final class BoardHighlighter extends AttackMap {
    public List highlights;
    public final ChessMoveGenerator mask = new ChessMoveGenerator();

    // Marks the target square of every highlighted move starting at (row, col).
    @Override
    public final void onSquareSelected(ChessGame chessGame, int row, int col) {
        List list = this.highlights;
        if (list != null) {
            Iterator moves = list.iterator();
            while (moves.hasNext()) {
                Move move = (Move) moves.next();
                if (move.fromRow == row && move.fromCol == col) {
                    this.marked[move.toRow][move.toCol] = true;
                }
            }
        }
    }

    @Override
    public final boolean isInCheck(Board board, int side) {
        return this.mask.isInCheck(board, side);
    }
}
