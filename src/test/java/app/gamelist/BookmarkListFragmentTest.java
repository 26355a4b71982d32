/*
 * Follows the bookmarks screen from the main menu, building BookmarksActivity from the intent the
 * menu click recorded. Rows are inserted and deleted straight through the app's bookmarksDao, and
 * the list picks up each change only after the controller is paused and resumed. Every such change
 * is therefore followed by that cycle and by a waitFor on the views, since the list fills in
 * asynchronously. The checks cover the order by date, the names, the ratings, the winner's bold
 * name and the result icon.
 */
package app.gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.Screens.waitFor;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.BookmarksActivity;
import net.zalneza.chess_openings.ui.GameActivity;
import net.zalneza.chess_openings.ui.OpeningsActivity;
import net.zalneza.dao.bookmarks.Bookmark;

/**
 * The bookmarks menu opens the list, which shows the empty view for an empty table, the
 * bookmarks newest first after a reload, and opens the tapped game.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkListFragmentTest {

	@Test
	public void listsBookmarksNewestFirstAndOpensTheTappedGame() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		OpeningsActivity openings = Robolectric.buildActivity(OpeningsActivity.class).setup().get();
		// The menu item only starts BookmarksActivity; the test builds it itself from the recorded
		// intent.
		assertTrue(shadowOf(openings).clickMenuItem(R.id.menu_bookmarks));
		Intent started = shadowOf(openings).getNextStartedActivity();
		assertEquals(BookmarksActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<BookmarksActivity> controller = Robolectric.buildActivity(BookmarksActivity.class, started).setup();
		BookmarksActivity activity = controller.get();
		View empty = activity.findViewById(R.id.empty_view);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);

		// The dates of 1000 and 2000 ms fix the order: bookmark 2 is newer, so it must come first
		// in the list.
		app.bookmarksDao.insert(new Bookmark(1L, new Date(1000L), null, 0, "Paul Morphy", "Duke Karl", 0, 2100, 1));
		app.bookmarksDao.insert(new Bookmark(2L, new Date(2000L), null, 0, "Adolf Anderssen", "Lionel Kieseritzky", 2500, 2400, 2));
		// Pausing and resuming makes the fragment read the table again; without it the empty view
		// would stay.
		controller.pause().resume();
		RecyclerView list = activity.findViewById(R.id.recycler_bookmark_list);
		// A holder at position 1 exists only once at least two rows are bound, so this waits for
		// both bookmarks.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.findViewHolderForAdapterPosition(1) != null);
		assertEquals(View.GONE, empty.getVisibility());

		BookmarkViewHolder newest = (BookmarkViewHolder) list.findViewHolderForAdapterPosition(0);
		BookmarkViewHolder older = (BookmarkViewHolder) list.findViewHolderForAdapterPosition(1);
		assertEquals("Adolf Anderssen", newest.whiteNameView.getText().toString());
		assertEquals("Lionel Kieseritzky", newest.blackNameView.getText().toString());
		assertEquals("2400", newest.blackEloView.getText().toString());
		// Result 2 on bookmark 2 marks a Black win: Black's name is bold, White's plain, and the
		// icon is the black pawn.
		assertEquals(Typeface.BOLD, newest.blackNameView.getTypeface().getStyle());
		assertEquals(Typeface.NORMAL, newest.whiteNameView.getTypeface().getStyle());
		assertEquals(R.drawable.b_pawn, shadowOf(newest.resultView.getDrawable()).getCreatedFromResId());
		assertEquals("Paul Morphy", older.whiteNameView.getText().toString());
		// Bookmark 1 was stored with a White rating of 0, which the row shows as a dash; its
		// result 1 shows the white pawn.
		assertEquals("-", older.whiteEloView.getText().toString());
		assertEquals(R.drawable.w_pawn, shadowOf(older.resultView.getDrawable()).getCreatedFromResId());

		// A tap on the older row opens its game in GameActivity on a small screen.
		older.itemView.findViewById(R.id.clickable_panel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// GID carries the bookmark's game id, the first constructor argument, 1 here.
		assertEquals(1L, game.getLongExtra("GID", 0));

		// A bookmark removed in the game screen is gone from the list on return.
		app.bookmarksDao.deleteByKey(1L);
		// Deleting through the DAO stands for the removal in the game screen; the resume cycle
		// reloads the list.
		controller.pause().resume();
		waitFor(() -> list.getAdapter().getItemCount() == 1);
		// Only game 2 is left once game 1 is deleted.
		assertEquals(Long.valueOf(2L), ((Bookmark) ((BookmarkAdapter) list.getAdapter()).bookmarks.get(0)).getGameId());
	}
}
