/*
 * Loads the twelve drawables of a piece theme once, in the theme's resource order, and names each
 * slot. Indexes 0 to 5 are the white king, queen, bishop, knight, rook and pawn, and 6 to 11 are
 * the same pieces in black.
 */
package pieces;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import net.zalneza.chesslib.views.PieceTheme;

/**
 * The twelve piece drawables of a piece theme.
 */
public final class IconProvider {
	public final Drawable[] icons = new Drawable[12];

	/**
	 * Loads the theme's drawables in the order of PieceTheme.pieceRes.
	 */
	public IconProvider(Context context, PieceTheme theme) {
		for (int i = 0; i < 12; i++) {
			// theme.pieceRes needs at least twelve entries; getDrawable throws for a resource id
			// that does not exist.
			this.icons[i] = ContextCompat.getDrawable(context, theme.pieceRes[i]);
		}
	}

	/**
	 * Each accessor returns the stored Drawable itself, so a state change made through one caller
	 * is seen by every other user of this provider.
	 */
	public final Drawable whiteKing() {
		return this.icons[0];
	}

	public final Drawable whiteQueen() {
		return this.icons[1];
	}

	public final Drawable whiteBishop() {
		return this.icons[2];
	}

	public final Drawable whiteKnight() {
		return this.icons[3];
	}

	public final Drawable whiteRook() {
		return this.icons[4];
	}

	public final Drawable whitePawn() {
		return this.icons[5];
	}

	public final Drawable blackKing() {
		return this.icons[6];
	}

	public final Drawable blackQueen() {
		return this.icons[7];
	}

	public final Drawable blackBishop() {
		return this.icons[8];
	}

	public final Drawable blackKnight() {
		return this.icons[9];
	}

	public final Drawable blackRook() {
		return this.icons[10];
	}

	public final Drawable blackPawn() {
		return this.icons[11];
	}
}
