/*
 * Pairs a move with the child node it leads to, and caches that move's notation label.
 */
package app.openings;

import chess.ChessGame;
import chess.Move;

import notation.GameTextKt;

public final class NodeLabeler {
    public Move move;
    public TreeNode child;
    public String label;

    public NodeLabeler() {
    }

    // Plays the node's move, renders the label once, then takes the move back.
    public final String getLabel(ChessGame game) {
        String result;
        if (this.label == null) {
            // game must stand at the position this move is played from. Once the label is cached,
            // later calls ignore game entirely.
            game.doMove(this.move, false, -1);
            StringBuilder text = new StringBuilder(4);
            GameTextKt.appendNotation(game, text);
            result = text.toString();
            this.label = result;
            game.undoMove(true);
        }
        return this.label;
    }
}
