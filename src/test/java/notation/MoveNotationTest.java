package notation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoveNotationTest {

	@Test
	public void localizesEachPieceLetterOnce() {
		// In French the king's letter R is also English's rook letter: each letter is replaced once.
		assertEquals("Rxd8 Tf1 Dxd8+ Cf3 Fb5 e8=D O-O", MoveNotation.localize("Kxd8 Rf1 Qxd8+ Nf3 Bb5 e8=Q O-O", "fr"));
		// English with "en" comes back unchanged: no letter is replaced.
		assertEquals("Nf3", MoveNotation.localize("Nf3", "en"));
	}
}
