package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.ApiClient;
import app.promo.PrivacyStatusCallback;
import app.promo.PrivacyStatusManager;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import net.zalneza.chess_openings.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Remote settings and the privacy status come from the app's server (the stand-in in stubs/); a
 * server that is down leaves the defaults and the app running.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    private static App pointAt(String baseUrl) throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        app.prefs.edit().putString("lr_server_url", baseUrl).commit();
        app.remoteConfigPlatform = new ApiClient(app.appId);
        app.settings = new PrivacyStatusManager(app.prefs, app.remoteConfigPlatform);
        app.setupRemoteConfig();
        return app;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void settingsAndPrivacyStatusArriveFromTheServer() throws Exception {
        StubServer server = new StubServer();
        server.start(0);
        try {
            App app = pointAt(server.baseUrl());
            app.remoteConfig.fetch();
            waitFor(() -> app.remoteConfig.getString("premium_button_color").equals("#2E7D32"));
            assertEquals("#2E7D32", app.remoteConfig.getString("premium_button_color"));
            assertTrue(app.remoteConfig.getBoolean("premium_show_bottom_bar"));

            app.settings.privacyStatus = null;
            app.settings.settings.service.getUserPrivacyStatus().enqueue(new PrivacyStatusCallback(app.settings));
            waitFor(() -> app.settings.prefs.getString("_prm_privacy_status", "").contains("gdpr"));
            assertEquals(Boolean.FALSE, app.settings.privacyStatus.getGdpr());
            assertTrue(app.settings.prefs.getString("_prm_privacy_status", "").contains("gdpr"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aServerThatIsDownLeavesTheDefaults() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        App app = pointAt("http://127.0.0.1:" + port + "/");
        app.remoteConfig.fetch();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#DDDDDD", app.remoteConfig.getString("premium_button_color"));
        // the failed fetch still counts, so the next start does not retry within six hours
        assertTrue(app.getSharedPreferences("_lrrc", 0).getLong("__lrrc_last_fetch", 0L) > 0);
        assertSame(app, BaseApplication.instance);
        assertFalse(app.remoteConfig.getBoolean("no_cmp_prompt"));
    }
}
