package net.zalneza.chesslib.views;

import net.zalneza.chess_openings.R;

/**
 * The board and piece themes the settings offer; the first of each is the default.
 */
public final class Themes {
	public static final BoardTheme[] boardThemes = {
			new BoardTheme("brown", R.string.board_theme_brown, R.color.board_brown_light, R.color.board_brown_dark),
	};

	public static final PieceTheme[] pieceThemes = {
			new PieceTheme("standard", R.string.piece_theme_standard, R.drawable.w_pawn, new int[]{
					R.drawable.w_king, R.drawable.w_queen, R.drawable.w_bishop, R.drawable.w_knight, R.drawable.w_rook, R.drawable.w_pawn,
					R.drawable.b_king, R.drawable.b_queen, R.drawable.b_bishop, R.drawable.b_knight, R.drawable.b_rook, R.drawable.b_pawn}),
	};

	public static BoardTheme boardTheme(String key) {
		for (BoardTheme theme : boardThemes) {
			if (theme.key.equals(key)) {
				return theme;
			}
		}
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
