/*
 * Drives ChessGame through doMove, undoMove, navigate and applyUciMoves, then checks the raw board
 * bytes, the side to move, the undo stack and the SAN that GameTextKt.appendNotation writes for
 * the last move. Moves are written as four coordinate characters; move() turns them into file and
 * rank-index pairs, and play() plays them in turn and returns the SAN.
 */
package chess;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import notation.GameTextKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChessGameTest {

	// squares[file][rank index], rank index 0 is rank 8; a byte is piece << 2 | side.
	private static Move move(String m) {
		// Example: "e2e4" gives from file 4, rank index '8' - '2' = 6, to file 4, rank index '8' -
		// '4' = 4; the last argument is 0 for every move in these tests.
		return new Move(m.charAt(0) - 'a', '8' - m.charAt(1), m.charAt(2) - 'a', '8' - m.charAt(3), 0);
	}

	// Plays each move as the board does (rules checked, no promotion chosen); returns the last one's SAN.
	private static String play(ChessGame game, String moves) {
		for (String m : moves.split(" ")) {
			// doMove returns 0 for an accepted move and 1 for a refused one; the message m names
			// the move that failed.
			assertEquals(m, 0, game.doMove(move(m), true, -1));
		}
		StringBuilder san = new StringBuilder();
		GameTextKt.appendNotation(game, san);
		return san.toString();
	}

	@Test
	public void legalMoveIsPlayedAndShownInSan() {
		ChessGame game = new ChessGame();
		assertEquals("e4", play(game, "e2e4"));
		// 6 << 2 | 1 is the white pawn now on e4; e2, squares[4][6], is empty and side 2 moves
		// next.
		assertEquals(6 << 2 | 1, game.board.squares[4][4]);
		assertEquals(0, game.board.squares[4][6]);
		assertEquals(2, game.sideToMove);
	}

	@Test
	public void illegalMoveIsRefused() {
		ChessGame game = new ChessGame();
		// e2e5 is three squares forward: refused, with nothing pushed on the undo stack.
		assertEquals(1, game.doMove(move("e2e5"), true, -1));
		// h3 was a target of the knight tried before: old marks must not let the pawn go there
		play(game, "g1f3 a7a6");
		assertEquals(1, game.doMove(move("e2h3"), true, -1));
		assertEquals(6 << 2 | 1, game.board.squares[4][6]);
		// Only g1f3 and a7a6 are stacked; the refused moves added nothing.
		assertEquals(2, game.undoStack.size());
	}

	@Test
	public void castlingMovesTheRookAndUndoPutsItBack() {
		ChessGame game = new ChessGame();
		// With f1 and g1 cleared, e1g1 is played as castling and written O-O.
		assertEquals("O-O", play(game, "e2e4 e7e5 g1f3 b8c6 f1c4 f8c5 e1g1"));
		// The rook byte 5 << 2 | 1 has gone from h1, squares[7][7], to f1, squares[5][7].
		assertEquals(5 << 2 | 1, game.board.squares[5][7]);
		assertEquals(0, game.board.squares[7][7]);
		// One undo puts back both the rook and the king, 1 << 2 | 1 on e1.
		game.undoMove(true);
		assertEquals(5 << 2 | 1, game.board.squares[7][7]);
		assertEquals(1 << 2 | 1, game.board.squares[4][7]);
	}

	@Test
	public void enPassantTakesThePawnAndUndoPutsItBack() {
		ChessGame game = new ChessGame();
		// d7d5 lands beside the pawn on e5, so e5d6 captures en passant: the pawn taken stood on
		// d5, squares[3][3], not on d6.
		assertEquals("exd6", play(game, "e2e4 a7a6 e4e5 d7d5 e5d6"));
		assertEquals(0, game.board.squares[3][3]);
		game.undoMove(true);
		// Undo returns the black pawn (side 2) to d5, leaves d6 empty and the white pawn back on
		// e5.
		assertEquals(6 << 2 | 2, game.board.squares[3][3]);
		assertEquals(0, game.board.squares[3][2]);
		assertEquals(6 << 2 | 1, game.board.squares[4][3]);
	}

	@Test
	public void uciMovesAlreadyInTheTreeReuseTheirNodes() {
		ChessGame game = new ChessGame();
		play(game, "e2e4");
		// Goes back to the start, so applyUciMoves replays e2e4 from the root; the root still has
		// a single child, the node play() created.
		game.navigate(-99999);
		game.applyUciMoves("e2e4 e7e5");
		assertEquals(1, game.rootNode.children.size());
	}

	@Test
	public void promotionWithoutChoiceMakesAQueen() {
		ChessGame game = new ChessGame();
		// The a-pawn takes on b5, walks to b7 and takes the a8 rook; with promotion argument 0 it
		// becomes a queen, 2 << 2 | 1 on squares[0][0].
		assertEquals("bxa8=Q", play(game, "a2a4 b7b5 a4b5 a7a6 b5a6 c8b7 a6b7 b8c6 b7a8"));
		assertEquals(2 << 2 | 1, game.board.squares[0][0]);
	}

	@Test
	public void sanDisambiguatesAndMarksCheck() {
		// After d4 both the b1 and f3 knights can reach d2, so the file b is added; after f6 the
		// queen on h5 sees e8, hence the +.
		assertEquals("Nbd2", play(new ChessGame(), "d2d4 a7a6 g1f3 a6a5 b1d2"));
		assertEquals("Qh5+", play(new ChessGame(), "e2e4 f7f6 d1h5"));
	}
}
