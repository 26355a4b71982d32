/*
 * Walks App's GameNavigator down the opening tree by SAN labels, then checks that jumpTo rebuilds
 * a node's path from the root: the back history and the game's undo stack each hold one entry per
 * move, and jumping to node 0 empties the undo stack again.
 */
package navigation;

import static org.junit.Assert.assertEquals;

import app.openings.NodeLabeler;

import net.zalneza.chess_openings.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameNavigatorTest {

	@Test
	public void jumpsToANodeAlongItsParents() throws Exception {
		GameNavigator navigator = ((App) RuntimeEnvironment.getApplication()).navigator;

		// The Italian Game by another move order: 1. e4 e5 2. Bc4 Nc6 3. Nf3
		for (String san : new String[]{"e4", "e5", "Bc4", "Nc6", "Nf3"}) {
			navigator.moveToChild(child(navigator, san));
		}
		int italian = navigator.currentNode().id;
		navigator.reset(false);
		// After the reset, jumpTo must replay all five moves along the node's parents.
		navigator.jumpTo(italian);

		assertEquals(italian, navigator.currentNode().id);
		assertEquals(5, navigator.backHistory.size());
		assertEquals(5, navigator.game.undoStack.size());
		navigator.goBack();
		navigator.jumpTo(0);
		assertEquals(0, navigator.currentNode().id);
		assertEquals(0, navigator.game.undoStack.size());
	}

	/**
	 * Matches each child's label, computed against the navigator's current game, to the SAN; a
	 * missing move fails with that SAN as the message.
	 */
	private static int child(GameNavigator navigator, String san) {
		for (NodeLabeler labeler : navigator.currentNode().children) {
			if (labeler.getLabel(navigator.game).equals(san)) {
				return labeler.child.id;
			}
		}
		throw new AssertionError(san);
	}
}
