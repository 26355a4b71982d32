/*
 * Opens the opening search from the openings menu and types into it. With no text it lists the
 * first 40 openings, an unmatched word lists none, and one word of a name lists that one opening
 * with its move line. A tap on the result replaces the search with the openings tree, set to the
 * opening's position and titled with its name.
 */
package app.gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.Screens.title;

import android.os.Looper;
import android.widget.TextView;

import app.openings.OpeningRecord;

import java.time.Duration;

import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.OpeningsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class OpeningSearchTest {

	// The search runs after the typing pause; its task runs on the calling thread and posts its
	// result to the main looper, which the idle after the pause delivers.
	private static void pause() {
		// idleFor moves the paused looper's clock on by 300 ms and runs what is due by then; the
		// search must be scheduled within that delay, or it has not yet run when the count is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aWordOfTheNameListsTheOpeningAndATapShowsItOnTheTree() {
		// Set before the activity is built, so every search task created afterwards runs on the
		// calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		OpeningsActivity activity = Robolectric.buildActivity(OpeningsActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.menu_search);
		shadowOf(Looper.getMainLooper()).idle();
		OpeningSearchFragment search = (OpeningSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

		// Before anything is typed the first 40 openings are listed.
		pause();
		assertEquals(40, search.resultsList.getCount());

		// A word found in no name gives an empty list, not an error.
		search.searchText.setText("xyzzy");
		pause();
		assertEquals(0, search.resultsList.getCount());

		search.searchText.setText("Rossolimo");
		pause();
		assertEquals(1, search.resultsList.getCount());
		OpeningRecord record = (OpeningRecord) search.resultsList.getItemAtPosition(0);
		// Builds a fresh row with no view to reuse, just to read the text the adapter puts in the
		// move list field; moves are numbered, with two spaces before each move number.
		TextView row = (TextView) search.adapter.getView(0, null, search.resultsList).findViewById(R.id.txt_move_list);
		assertEquals("Sicilian Defense: Rossolimo Variation", record.name);
		// The row's text is passed as the message, so a failure shows what was actually written.
		assertTrue(row.getText().toString(), row.getText().toString().startsWith("1. e4 c5  2. Nf3 Nc6  3. Bb5"));

		// A tap on the only row opens the opening; the fragment under the openings tag then holds
		// the container.
		search.resultsList.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		OpeningsFragment tree = (OpeningsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertEquals("openings", tree.getTag());
		assertEquals("Sicilian Defense: Rossolimo Variation", title(activity));
		// The five plies 1. e4 c5 2. Nf3 Nc6 3. Bb5 each leave one step in the back history.
		assertEquals(5, tree.game.backHistory.size());
		// A bishop on b5 (squares[column][row], row 0 = rank 8), none left on f1.
		assertNotEquals(0, tree.game.game.board.squares[1][3]);
		// f1 is file 5, row 7, empty once the bishop has moved to b5.
		assertEquals(0, tree.game.game.board.squares[5][7]);
	}
}
