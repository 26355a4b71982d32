package chess;

/**
 * The screen that shows a ChessGame; the game calls it after every move and undo.
 */
public interface GameListener {

    /** The game a promotion without a chosen piece is completed on. */
    ChessGame getGame();

    void restartEngine();

    void updateNavButtons();
}
