/*
 * Feeds the moves of stored game 20 from the stub server's GameStore into ApiGame and checks the
 * decoded UCI list: 45 moves, with a promotion written as a fifth character.
 */
package net.zalneza.chess_openings.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.GameStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiGameTest {

	@Test
	public void decodesTheServersMovesIncludingAPromotion() throws Exception {
		// Spassky - Bronstein, Leningrad 1960: 16.Nxf7 exf1=Q+ 17.Rxf1
		ApiGame game = new ApiGame();
		game.setMoves(GameStore.get().game(20).moves);
		String[] moves = game.decodeMovesAsUciMoveList().split(" ");
		assertEquals(45, moves.length);
		assertEquals("e2e4", moves[0]);
		// Index 31 is half-move 32, Black's 16th move: a pawn capture promoting to a queen on f1,
		// answered by the a1 rook.
		assertEquals("e2f1q", moves[31]);
		assertEquals("a1f1", moves[32]);
	}
}
