package navigation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.billing.DataCache;
import app.openings.NodeLabeler;
import app.sortedindex.RandomAccessReader;

import common.Utilities;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameNavigatorTest {

	@Test
	public void jumpsToANodeAlongItsParents() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File tree = new File(app.getDir("data", 0), "ntree.dat");
		File treeIndex = new File(app.getDir("data", 0), "ntree.dat.index");
		Utilities.copyAssetTo(app.getAssets(), "data/ntree.dat", tree);
		Utilities.copyAssetTo(app.getAssets(), "data/ntree.dat.index", treeIndex);
		GameNavigator navigator = new GameNavigator(new DataCache(new RandomAccessReader(tree), treeIndex));

		// The Italian Game by another move order: 1. e4 e5 2. Bc4 Nc6 3. Nf3
		for (String san : new String[]{"e4", "e5", "Bc4", "Nc6", "Nf3"}) {
			navigator.moveToChild(child(navigator, san));
		}
		int italian = navigator.currentNode().depth;
		navigator.reset(false);
		navigator.jumpTo(italian);

		assertEquals(italian, navigator.currentNode().depth);
		assertEquals(5, navigator.backHistory.size());
		assertEquals(5, navigator.game.undoStack.size());
		navigator.goBack();
		navigator.jumpTo(0);
		assertEquals(0, navigator.currentNode().depth);
		assertEquals(0, navigator.game.undoStack.size());
	}

	private static int child(GameNavigator navigator, String san) {
		for (NodeLabeler labeler : navigator.currentNode().children) {
			if (labeler.getLabel(navigator.game).equals(san)) {
				return labeler.root.depth;
			}
		}
		throw new AssertionError(san);
	}
}
