/*
 * Starts a local game server for each test and writes its address into the game_server_url
 * preference. It replaces the app's ApiClientHolder, then opens GameActivity by game id. One test
 * checks the header fields, steps the board forward, back and to the start, and toggles the
 * bookmark menu item. The other asks for an id the server does not have and expects the HTTP error
 * as a toast. The server is stopped after each test.
 */
package app.gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.Screens.waitFor;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.openings.ApiClientHolder;
import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.GameActivity;
import server.StubServer;

/**
 * A game opened by id from the stub game server, stepped through and bookmarked. Game 1 of
 * the server is Morphy's 1. e4 e5 2. Nf3. Board squares are [file][row], row 0 being the eighth
 * rank; 25 is a white pawn, 17 a white knight.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
	private StubServer server;
	private App app;

	@Before
	public void setUp() throws Exception {
		this.server = new StubServer();
		// The port is not fixed here; baseUrl below reports the one the server is actually on.
		this.server.start(0);
		this.app = (App) RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(this.app).edit().putString("game_server_url", this.server.baseUrl()).commit();
		// The holder is replaced only after the URL preference is committed, so the activity's
		// client is built with the server's address already in place.
		this.app.gameServer = new ApiClientHolder(this.app, this.app.gameCacheDao);
	}

	@After
	public void tearDown() {
		// JUnit runs this even when the test fails, so the server never outlives its test.
		this.server.stop();
	}

	private GameActivity open(long id) {
		Intent intent = new Intent(this.app, GameActivity.class).putExtra("GID", id);
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	private static String text(GameActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(GameActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void opensStepsAndBookmarksAGame() throws Exception {
		GameActivity activity = open(1);
		GameFragment fragment = (GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// The game loads asynchronously; the header text is only filled in once apiGame is set.
		waitFor(() -> fragment.apiGame != null);
		assertEquals("Paul Morphy", text(activity, R.id.txt_white_name));
		assertEquals("Duke Karl / Count Isouard", text(activity, R.id.txt_black_name));
		assertEquals("-", text(activity, R.id.txt_white_elo));
		assertEquals("1-0", text(activity, R.id.txt_result));

		// The array is read once and checked after each click, so the asserts rely on moves
		// changing this same board in place.
		byte[][] squares = fragment.game.board.squares;
		View previous = activity.findViewById(R.id.btn_nav_previous);
		assertFalse(previous.isEnabled());
		click(activity, R.id.btn_nav_next);
		// Row 6 is the second rank and row 4 the fourth, so after 1. e4 the e2 square [4][6] is
		// empty and e4 [4][4] holds the white pawn.
		assertEquals(0, squares[4][6]);
		assertEquals(25, squares[4][4]);
		assertTrue(previous.isEnabled());
		click(activity, R.id.btn_nav_next);
		click(activity, R.id.btn_nav_next);
		// After three plies, e4 e5 Nf3, the knight stands on f3, which is file 5, row 5.
		assertEquals(17, squares[5][5]);
		click(activity, R.id.btn_nav_previous);
		assertEquals(0, squares[5][5]);
		// Stepping back takes Nf3 back: f3 is empty again and the knight returns to g1 [6][7].
		assertEquals(17, squares[6][7]);
		click(activity, R.id.btn_restart);
		// Restart goes to the starting position, with the e2 pawn home and no move left to step
		// back over.
		assertEquals(25, squares[4][6]);
		assertFalse(previous.isEnabled());

		// The bookmark toggle writes the game into the bookmarks table, then takes it out again.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_bookmark));
		// The bookmark write finishes asynchronously, so the flag is polled before the table and
		// the toast are checked.
		waitFor(() -> fragment.bookmarked);
		assertNotNull(this.app.bookmarksDao.load(1L));
		assertEquals(this.app.getString(R.string.bookmark_added_message), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_bookmark));
		waitFor(() -> !fragment.bookmarked);
		assertNull(this.app.bookmarksDao.load(1L));
		assertEquals(this.app.getString(R.string.bookmark_removed_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnknownGameShowsTheServerError() throws Exception {
		open(9999);
		// Game 9999 is not on the server, and the server's 404 message reaches the user as a
		// toast.
		waitFor(() -> "Server returned HTTP 404".equals(ShadowToast.getTextOfLatestToast()));
	}
}
