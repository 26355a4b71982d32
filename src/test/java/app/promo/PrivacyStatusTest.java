package app.promo;

import static org.junit.Assert.assertEquals;
import static ui.Screens.waitFor;

import app.api.ApiClient;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.ui.BookmarksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * A screen's start fetches the privacy status from the server and caches it; after the next
 * process start the status is read from the cache and, for 15 days, not fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyStatusTest {

	@Test
	public void fetchedOnceThenReadFromTheCache() throws Exception {
		StubServer server = new StubServer();
		server.start(0);
		try {
			App app = (App) RuntimeEnvironment.getApplication();
			app.prefs.edit().putString("lr_server_url", server.baseUrl()).commit();
			app.remoteConfigPlatform = new ApiClient(app.appId);
			// Built after the URL and client are replaced, so the manager fetches from the stub.
			app.privacyStatusManager = new PrivacyStatusManager(app.prefs, app.remoteConfigPlatform);
			Robolectric.buildActivity(BookmarksActivity.class).setup();
			// The fetch is asynchronous; the cached key shows that it finished.
			waitFor(() -> app.prefs.contains("_prm_privacy_status"));

			// the next process start
			app.privacyStatusManager = new PrivacyStatusManager(app.prefs, app.remoteConfigPlatform);
			// The stub's status is read back from the cache without a request.
			assertEquals(Boolean.FALSE, app.privacyStatusManager.privacyStatus.getGdpr());
			Robolectric.buildActivity(BookmarksActivity.class).setup();
			// A last request time of 0 shows this manager sent nothing within the 15 days.
			assertEquals(0L, app.privacyStatusManager.rateLimiter.lastRequestMillis);
		} finally {
			server.stop();
		}
	}
}
