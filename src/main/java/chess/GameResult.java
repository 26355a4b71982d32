package chess;

/**
 * Represents the result of a game.
 */
public enum GameResult {

    WHITE, BLACK, DRAW, UNKNOWN;

    /** Get the representation for this game result. */
    @Override public final String toString() {
        // Strings follow ordinal order, so reordering constants changes them; UNKNOWN gives *.
        switch (ordinal()) {
            case 0: return "1-0";
            case 1: return "0-1";
            case 2: return "1/2-1/2";
        }
        return "*";
    }
}
