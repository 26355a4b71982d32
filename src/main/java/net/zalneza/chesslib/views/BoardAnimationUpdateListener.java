/*
 * On each animator frame, passes the animated value to the board's moving piece and redraws the
 * board.
 */
package net.zalneza.chesslib.views;

import android.animation.ValueAnimator;

/**
 * Moves the animated piece of a BoardView along with the animator's value.
 */
public final class BoardAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final BoardView boardView;

	public BoardAnimationUpdateListener(BoardView boardView) {
		this.boardView = boardView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		BoardView.AnimatedPiece animatedPiece = this.boardView.animatedPiece;
		if (animatedPiece != null) {
			// The cast expects an animator producing Float values. The board is redrawn even when
			// no piece is animating.
			animatedPiece.setProgress((Float) animation.getAnimatedValue());
		}
		this.boardView.invalidate();
	}
}
