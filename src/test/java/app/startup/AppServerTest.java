package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ui.Screens.waitFor;

import app.api.ApiClient;

import java.net.ServerSocket;

import net.zalneza.chess_openings.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Remote settings come from the app's server (the stand-in in stubs/); a server that is down
 * leaves the defaults. The privacy status from the same server: PrivacyStatusTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    private static App pointAt(String baseUrl) throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        app.prefs.edit().putString("lr_server_url", baseUrl).commit();
        // The client is replaced before setupRemoteConfig so the config uses the new URL.
        app.remoteConfigPlatform = new ApiClient(app.appId);
        app.setupRemoteConfig();
        app.remoteConfig.fetch();
        return app;
    }

    @Test
    public void settingsArriveFromTheServer() throws Exception {
        StubServer server = new StubServer();
        server.start(0);
        try {
            App app = pointAt(server.baseUrl());
            // the settings are written one by one on OkHttp's thread: wait for those asserted
            waitFor(() -> app.remoteConfig.getString("premium_button_color").equals("#2E7D32")
                    && app.remoteConfig.getString("premium_button_text_color").equals("#FFFFFF"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aServerThatIsDownLeavesTheDefaults() throws Exception {
        int port;
        // The socket is closed at once, so nothing listens on this port and the fetch fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        App app = pointAt("http://127.0.0.1:" + port + "/");
        assertEquals("#DDDDDD", app.remoteConfig.getString("premium_button_color"));
        // the failed fetch still counts, so the next start does not retry within six hours
        assertTrue(app.getSharedPreferences("_lrrc", 0).getLong("__lrrc_last_fetch", 0L) > 0);
    }
}
