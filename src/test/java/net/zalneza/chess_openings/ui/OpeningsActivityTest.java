/*
 * Drives OpeningsActivity under Robolectric: picks moves from the move list and by touching the
 * board, steps back and forward with the navigation buttons, restarts, and checks the toolbar
 * title, which names the current opening. A second test reads the vectors the board displays and
 * checks that their colours reach both ends of the gradient.
 */
package net.zalneza.chess_openings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.Screens.title;
import static ui.Screens.touch;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.gamelist.OpeningsFragment;

import chess.Move;
import chess.MoveDetail;

import java.util.ArrayList;
import java.util.List;

import net.zalneza.chess_openings.R;
import net.zalneza.chesslib.views.BoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpeningsActivityTest {

	@Test
	public void browsesTheTreeByListAndBoard() {
		OpeningsActivity activity = Robolectric.buildActivity(OpeningsActivity.class).setup().get();
		// Idling runs the work posted during setup before any view is read.
		shadowOf(Looper.getMainLooper()).idle();
		OpeningsFragment fragment = (OpeningsFragment) activity.getSupportFragmentManager().findFragmentByTag("openings");
		ListView list = activity.findViewById(R.id.list_moves);
		assertEquals("Chess Openings", title(activity));
		// The home-as-up arrow is off on the start screen.
		assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// The adapter does not count the ListView's header, so index 0 here is the move that list
		// position 1 clicks below.
		assertEquals("e4", moves(fragment, list).get(0));

		// 1. e4 from the move list (position 0 is the header)
		list.performItemClick(null, 1, 0);
		assertEquals("King's Pawn Opening", title(activity));

		// 1... e5 on the board: e7 is squares[4][1], e5 squares[4][3]
		BoardView board = activity.findViewById(R.id.board_view);
		// Two touches, first on e7 and then on e5, make the move through the board's own touch
		// handling.
		touch(board, 4, 1);
		touch(board, 4, 3);
		assertEquals("Open Game", title(activity));
		assertTrue(moves(fragment, list).contains("Nf3"));

		activity.findViewById(R.id.btn_nav_previous).performClick();
		assertEquals("King's Pawn Opening", title(activity));
		// After going back, next is enabled so the undone move can be replayed.
		assertTrue(activity.findViewById(R.id.btn_nav_next).isEnabled());
		activity.findViewById(R.id.btn_nav_next).performClick();
		assertEquals("Open Game", title(activity));

		activity.findViewById(R.id.btn_restart).performClick();
		assertEquals("Chess Openings", title(activity));
		// Restart returns to the root, where previous is disabled and the list starts again with
		// e4.
		assertFalse(activity.findViewById(R.id.btn_nav_previous).isEnabled());
		assertEquals("e4", moves(fragment, list).get(0));
	}

	@Test
	public void arrowColorsRunFromTheWorstMoveToTheBest() {
		OpeningsActivity activity = Robolectric.buildActivity(OpeningsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		List<Integer> colors = new ArrayList<>();
		for (Move move : ((BoardView) activity.findViewById(R.id.board_view)).getDisplayedVectors()) {
			// Each displayed vector's score field holds a colour integer, compared below with the
			// gradient's two end colours.
			colors.add(((MoveDetail) move).score);
		}
		assertTrue(colors.contains(activity.getColor(R.color.vector_gradient_min)));
		assertTrue(colors.contains(activity.getColor(R.color.vector_gradient_max)));
	}

	/**
	 * Builds every row through getView with no view to recycle and reads its move text, in adapter
	 * order.
	 */
	private static List<String> moves(OpeningsFragment fragment, ListView list) {
		List<String> moves = new ArrayList<>();
		for (int i = 0; i < fragment.moveListAdapter.getCount(); i++) {
			moves.add(((TextView) fragment.moveListAdapter.getView(i, null, list).findViewById(R.id.txt_move)).getText().toString());
		}
		return moves;
	}
}
