/*
 * Draws a two-by-two checker preview by filling the whole view with the bright colour, then the
 * top-right and bottom-left quarters with the dark one.
 */
package net.zalneza.chesslib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-by-two board preview of a board theme, in its bright and dark square colours.
 */
public final class ThemeThumbnailView extends View {
	/**
	 * Both colours are read on every draw, so changing them needs an invalidate() before the
	 * preview shows it.
	 */
	public int brightColor;
	public int darkColor;
	private final Paint paint = new Paint();

	public ThemeThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For a 40 by 40 view both halves are 20, so the dark squares cover (20,0)-(40,20) and
		// (0,20)-(20,40).
		float halfWidth = getWidth() / 2f;
		float halfHeight = getHeight() / 2f;
		this.paint.setColor(this.brightColor);
		canvas.drawRect(0, 0, getWidth(), getHeight(), this.paint);
		this.paint.setColor(this.darkColor);
		canvas.drawRect(halfWidth, 0, getWidth(), halfHeight, this.paint);
		canvas.drawRect(0, halfHeight, halfWidth, getHeight(), this.paint);
	}
}
