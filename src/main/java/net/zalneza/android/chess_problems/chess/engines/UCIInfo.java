/*
 * Holds the fields parsed from one engine info line. getBestMove turns the first four characters
 * of bestLine into a Move, or returns null when bestLine is null or shorter than four.
 */
package net.zalneza.android.chess_problems.chess.engines;

import chess.Move;

public final class UCIInfo {
    public int depth;
    public int score;
    public Integer mateIn;
    public String bestLine;
    public String currmove;

    public final Move getBestMove() {
        String bestLine = this.bestLine;
        if (bestLine == null || bestLine.length() < 4) {
            return null;
        }
        // Letters map back as in ponderPosition, so 'e2' gives row 4 and col 6; a promotion letter
        // is not read.
        Move move = new Move((byte) 0, (byte) 0, (byte) 0, (byte) 0, 0);
        move.fromRow = (byte) (this.bestLine.charAt(0) - 97);
        move.fromCol = (byte) (56 - this.bestLine.charAt(1));
        move.toRow = (byte) (this.bestLine.charAt(2) - 97);
        move.toCol = (byte) (56 - this.bestLine.charAt(3));
        return move;
    }
}
