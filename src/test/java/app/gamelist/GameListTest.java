/*
 * Follows one position's games from the opening tree to the paged game list against a local
 * server, checking paging, sorting and recovery after a network failure. The expected white
 * players come from the server's own GameStore via gamesAt for the same node id and sort key, not
 * from fixed names. An unpaid user sees four rows of each page and the premium panel. The subtitle
 * gives the first and last row numbers over the position's game count.
 */
package app.gamelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ui.Screens.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.openings.ApiClientHolder;

import java.text.NumberFormat;
import java.util.List;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.GameListActivity;
import net.zalneza.chess_openings.ui.OpeningsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameStore;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {
	private final StubServer server = new StubServer();

	@After
	public void stopServer() {
		this.server.stop();
	}

	@Test
	public void listsThePositionsGamesByPageAndOrderAndRetriesAfterAnError() throws Exception {
		// The chosen port is kept so the server can be started again on the same address later,
		// which keeps the saved URL valid.
		int port = this.server.start(0);
		App app = (App) RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("game_server_url", this.server.baseUrl()).commit();
		// The holder is rebuilt after the URL is committed, so the game list reaches this server.
		app.gameServer = new ApiClientHolder(app, app.gameCacheDao);
		// From the main screen: 1. e4 from the move list (position 0 is the header), then the games.
		OpeningsActivity openings = Robolectric.buildActivity(OpeningsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) openings.findViewById(R.id.list_moves)).performItemClick(null, 1, 0);
		openings.findViewById(R.id.btn_show_games).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Show games only records the start of GameListActivity; the test builds it from this
		// intent, reusing its NID and GC extras.
		Intent intent = shadowOf(openings).getNextStartedActivity();
		assertEquals(GameListActivity.class.getName(), intent.getComponent().getClassName());
		GameStore store = GameStore.get();
		int e4 = intent.getIntExtra("NID", -1);
		// The empty sort key gives the default order, the same order the list shows before any
		// sort is picked.
		List<GameStore.Game> games = store.gamesAt(e4, "");
		GameListActivity activity = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
		GameListFragment fragment = (GameListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_game_list);

		// Unpaid: four rows of the first page, then the premium panel.
		waitFor(() -> fragment.state != LoadState.Loading);
		assertRows(fragment, games.get(0).whiteName, games.get(3).whiteName);
		assertEquals("Premium shows all the games of every position.", fragment.premiumMessageText.getText().toString());
		// Formats the game count with the default locale as the app does; for example, 5000 gives
		// " of 5,000" in an English locale, after the en-dash row range.
		String of = " of " + NumberFormat.getInstance().format(intent.getIntExtra("GC", 0));
		assertEquals("1–4" + of, activity.getSupportActionBar().getSubtitle().toString());

		activity.findViewById(R.id.btn_next).performClick();
		waitFor(() -> fragment.state != LoadState.Loading);
		// Pages are ten games apart even though only four rows show, so the second page starts at
		// game index 10 and shows games 10 to 13, subtitle 11–14.
		assertRows(fragment, games.get(10).whiteName, games.get(13).whiteName);
		assertEquals("11–14" + of, activity.getSupportActionBar().getSubtitle().toString());

		// Black wins first: the one game Black won at this position leads, from page 0 again.
		shadowOf(activity).clickMenuItem(R.id.menu_sort_black_wins_first);
		waitFor(() -> fragment.state != LoadState.Loading);
		// Picking a new sort sends the list back to page 0.
		assertEquals(0, fragment.page);
		// Result 2 is the code of a game Black won, so the first row must be Black's only win at
		// this position.
		assertEquals(2, fragment.gameList.getGames().get(0).getResult());
		// The list under this sort is compared with the server's list for the rb key.
		List<GameStore.Game> blackWins = store.gamesAt(e4, "rb");
		assertRows(fragment, blackWins.get(0).whiteName, blackWins.get(3).whiteName);

		// With the server down, the next page fails, so the error view replaces the list.
		this.server.stop();
		activity.findViewById(R.id.btn_next).performClick();
		waitFor(() -> fragment.state != LoadState.Loading);
		assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
		assertEquals(View.GONE, fragment.gameListView.getVisibility());

		this.server.start(port);
		// Retry reloads the page that failed, page 1 of the Black-wins order, so its rows are
		// games 10 to 13 of that list.
		activity.findViewById(R.id.btn_network_error_retry).performClick();
		waitFor(() -> fragment.state != LoadState.Loading);
		assertEquals(View.GONE, fragment.errorView.getVisibility());
		assertRows(fragment, blackWins.get(10).whiteName, blackWins.get(13).whiteName);
	}

	/** Exactly four rows are shown, the first and last with these white players. */
	private static void assertRows(GameListFragment fragment, String firstWhite, String lastWhite) {
		RecyclerView list = fragment.gameListView;
		assertEquals(View.VISIBLE, list.getVisibility());
		// Forces a measure and layout pass at a fixed 1080 by 1920 size, so the row views exist
		// before they are counted.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		// The page holds more games than this, so exactly four rows shows the unpaid limit.
		assertEquals(4, list.getChildCount());
		assertEquals(firstWhite, ((TextView) list.getChildAt(0).findViewById(R.id.txt_white_name)).getText().toString());
		assertEquals(lastWhite, ((TextView) list.getChildAt(3).findViewById(R.id.txt_white_name)).getText().toString());
		assertEquals(View.VISIBLE, fragment.premiumPanel.getVisibility());
	}
}
