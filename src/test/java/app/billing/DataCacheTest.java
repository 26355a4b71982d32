package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.openings.NodeLabeler;
import app.openings.TreeNode;

import chess.Move;

import net.zalneza.chess_openings.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

	@Test
	public void readsTheRootAndAChildWithItsStatistics() throws Exception {
		// The tree App.onCreate copies out of the assets and opens.
		DataCache cache = ((App) RuntimeEnvironment.getApplication()).dataSource;

		TreeNode root = cache.readNode(0, true);
		assertEquals(0, root.openingId);
		// The checks use lower bounds, so any tree passes that has at least two moves from the
		// root and from its first child.
		assertTrue(root.children.size() >= 2);
		NodeLabeler e4 = root.children.get(0);
		assertTrue(Move.matches(e4.move, 4, 6, 4, 4));
		assertEquals("B00", e4.child.move);
		// These weights come from the parent's list and are compared below with the child read on
		// its own.
		assertTrue(e4.child.whiteWeight > 0 && e4.child.blackWeight > 0 && e4.child.drawWeight > 0);
		// The child's header in its parent's list holds the same statistics as the child itself.
		TreeNode child = cache.readNode(e4.child.id, true);
		assertEquals(e4.child.whiteWeight, child.whiteWeight);
		assertEquals(e4.child.blackWeight, child.blackWeight);
		assertEquals(e4.child.drawWeight, child.drawWeight);
		assertTrue(child.children.size() >= 2);
		// The child's links lead back to the root.
		assertTrue(cache.isReachable(child.id, 0, 0));
	}
}
