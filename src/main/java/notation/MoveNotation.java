package notation;

/**
 * Writes the piece letters of a move in standard algebraic notation in the user's language.
 */
public final class MoveNotation {
	public static final String LETTERS = "KQRBN";

	/**
	 * Replaces K, Q, R, B and N with the letters of lang ("fr" or "de"); other languages keep them.
	 */
	public static String localize(String san, String lang) {
		String letters;
		if ("fr".equals(lang)) {
			letters = "RDTFC";
		} else if ("de".equals(lang)) {
			letters = "KDTLS";
		} else {
			return san;
		}
		StringBuilder text = new StringBuilder(san.length());
		for (int i = 0; i < san.length(); i++) {
			char c = san.charAt(i);
			int piece = LETTERS.indexOf(c);
			// Each letter is replaced by the one at the same position in LETTERS. In "fr", N
			// becomes C, so "Nf3" gives "Cf3". Lowercase file letters and "O-O" stay unchanged.
			text.append(piece >= 0 ? letters.charAt(piece) : c);
		}
		return text.toString();
	}
}
