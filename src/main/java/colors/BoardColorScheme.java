/*
 * Holds the seven colours a board is painted with, as int values fixed at construction.
 */
package colors;

/**
 * The colours a BoardView paints with.
 */
public final class BoardColorScheme {
	public final int lightColor;
	public final int darkColor;
	public final int legalMoveColor;
	public final int selectionColor;
	public final int checkColor;
	public final int accentColor;
	public final int lastMoveColor;

	/**
	 * The arguments come in the same order as the fields. All of them are int, so swapping two
	 * still compiles and only shows up as wrong colours.
	 */
	public BoardColorScheme(int lightColor, int darkColor, int legalMoveColor, int selectionColor, int checkColor, int accentColor, int lastMoveColor) {
		this.lightColor = lightColor;
		this.darkColor = darkColor;
		this.legalMoveColor = legalMoveColor;
		this.selectionColor = selectionColor;
		this.checkColor = checkColor;
		this.accentColor = accentColor;
		this.lastMoveColor = lastMoveColor;
	}
}
