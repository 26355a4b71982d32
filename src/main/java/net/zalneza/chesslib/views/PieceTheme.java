package net.zalneza.chesslib.views;

/**
 * A piece theme: its preference key, its label, its preview icon and its twelve piece drawables
 * (white king, queen, bishop, knight, rook, pawn, then the same for black).
 */
public final class PieceTheme {
	public final String key;
	public final int labelRes;
	public final int iconRes;
	/**
	 * Must hold twelve ids in the order above; both sets in Themes follow it.
	 */
	public final int[] pieceRes;

	public PieceTheme(String key, int labelRes, int iconRes, int[] pieceRes) {
		this.key = key;
		this.labelRes = labelRes;
		this.iconRes = iconRes;
		this.pieceRes = pieceRes;
	}
}
