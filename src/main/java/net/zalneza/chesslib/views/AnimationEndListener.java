/*
 * When the board's piece animation finishes, drops the animated piece and redraws the board
 * without it.
 */
package net.zalneza.chesslib.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the piece animation of a BoardView.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
	public final BoardView boardView;

	public AnimationEndListener(BoardView boardView) {
		this.boardView = boardView;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		this.boardView.animatedPiece = null;
		this.boardView.invalidate();
	}
}
