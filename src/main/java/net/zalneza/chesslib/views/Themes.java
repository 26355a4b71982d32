/*
 * Holds the board and piece themes in fixed arrays. Each lookup searches its array in order by key
 * and returns null for a key it does not find.
 */
package net.zalneza.chesslib.views;

import net.zalneza.chess_openings.R;

/**
 * The board and piece themes the settings offer; the first of each is the default.
 */
public final class Themes {
	/**
	 * Each entry pairs a preference key with a label string and the colour resources of its light
	 * and dark squares. Keys must stay unique, since the lookup returns the first match.
	 */
	public static final BoardTheme[] boardThemes = {
			new BoardTheme("brown", R.string.board_theme_brown, R.color.board_brown_light, R.color.board_brown_dark),
			new BoardTheme("green", R.string.board_theme_green, R.color.board_green_light, R.color.board_green_dark),
			new BoardTheme("blue", R.string.board_theme_blue, R.color.board_blue_light, R.color.board_blue_dark),
			new BoardTheme("grey", R.string.board_theme_grey, R.color.board_grey_light, R.color.board_grey_dark),
			new BoardTheme("purple", R.string.board_theme_purple, R.color.board_purple_light, R.color.board_purple_dark),
			new BoardTheme("coral", R.string.board_theme_coral, R.color.board_coral_light, R.color.board_coral_dark),
	};

	/**
	 * Each pieceRes array lists twelve drawables, white king through pawn and then the same for
	 * black. The preview icon is the theme's white pawn.
	 */
	public static final PieceTheme[] pieceThemes = {
			new PieceTheme("standard", R.string.piece_theme_standard, R.drawable.w_pawn, new int[]{
					R.drawable.w_king, R.drawable.w_queen, R.drawable.w_bishop, R.drawable.w_knight, R.drawable.w_rook, R.drawable.w_pawn,
					R.drawable.b_king, R.drawable.b_queen, R.drawable.b_bishop, R.drawable.b_knight, R.drawable.b_rook, R.drawable.b_pawn}),
			new PieceTheme("blocks", R.string.piece_theme_blocks, R.drawable.blocks_w_pawn, new int[]{
					R.drawable.blocks_w_king, R.drawable.blocks_w_queen, R.drawable.blocks_w_bishop, R.drawable.blocks_w_knight, R.drawable.blocks_w_rook, R.drawable.blocks_w_pawn,
					R.drawable.blocks_b_king, R.drawable.blocks_b_queen, R.drawable.blocks_b_bishop, R.drawable.blocks_b_knight, R.drawable.blocks_b_rook, R.drawable.blocks_b_pawn}),
	};

	public static BoardTheme boardTheme(String key) {
		for (BoardTheme theme : boardThemes) {
			// equals is called on the theme's key, so a null key simply matches nothing and does
			// not throw.
			if (theme.key.equals(key)) {
				return theme;
			}
		}
		// The resolvers in GameTextKt treat this null as an unknown key and use their fallback.
		return null;
	}

	public static PieceTheme pieceTheme(String key) {
		for (PieceTheme theme : pieceThemes) {
			if (theme.key.equals(key)) {
				return theme;
			}
		}
		return null;
	}
}
