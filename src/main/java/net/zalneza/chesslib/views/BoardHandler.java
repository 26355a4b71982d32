package net.zalneza.chesslib.views;

/**
 * Receives the moves made on a BoardView.
 */
public interface BoardHandler {

	/**
	 * A move from (fromX, fromY) to (toX, toY), in board.squares indices. True if it was taken.
	 */
	boolean onMove(int fromX, int fromY, int toX, int toY);

	void onBoardChanged();
}
