package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.remoteconfig.RemoteConfigFetcher;

import core.GameTextKt;

import net.zalneza.chess_openings.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Application from the manifest starts and builds its services; billing stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsWithItsServices() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.instance);
        assertSame(app.eventBus, GameTextKt.getEventBus());
        assertTrue(app.remoteConfig instanceof RemoteConfigFetcher);
        // defaults seeded by setupRemoteConfig, before any fetch
        assertEquals("#DDDDDD", GameTextKt.remoteConfig().getString("premium_button_color"));
        assertEquals("100,180,240,300", GameTextKt.remoteConfig().getString("ads_interstitial_timings"));
        // the billing stand-in never connects: nothing is owned
        assertEquals(0, GameTextKt.purchases().count());
        assertTrue(((Number) app.statsStore.firstLaunchTime.get()).longValue() > 0);
    }
}
