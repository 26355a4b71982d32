package net.zalneza.chesslib.views;

/**
 * A board theme: its preference key, its label and the colours of its light and dark squares.
 */
public final class BoardTheme {
	public final String key;
	public final int labelRes;
	/**
	 * Colour resource ids, not colours; they must be resolved before painting.
	 */
	public final int brightColorRes;
	public final int darkColorRes;

	public BoardTheme(String key, int labelRes, int brightColorRes, int darkColorRes) {
		this.key = key;
		this.labelRes = labelRes;
		this.brightColorRes = brightColorRes;
		this.darkColorRes = darkColorRes;
	}
}
