package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.consent.ConsentStatus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.ui.BookmarksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * J12: the interstitial before a screen is shown only once its pacing allows (first: 100 s plus
 * the 180 s first-launch delay; then 180 s), and the follow-on action runs either way. The ads
 * code is instrumented so its clock is Robolectric's, which the test moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"ads", "support"})
public class InterstitialPacingTest {

	@Test
	public void shownOncePacingAllowsAndFollowOnRunsEitherWay() {
		App app = (App) RuntimeEnvironment.getApplication();
		// the ad unit the stand-in server gives, as a settings fetch stores it
		app.getSharedPreferences("_lrrc", 0).edit().putString("ad_placements", StubServer.SETTINGS.get("ad_placements")).commit();
		// the tree never asks for consent (see ConsentTest): here the test stands for an answer
		app.consentState.setState(ConsentStatus.Asked);
		ActivityController<BookmarksActivity> screen = Robolectric.buildActivity(BookmarksActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// back on the screen: BaseAppActivity.onStart preloads on the now initialized SDK
		screen.pause().stop().start().resume();
		shadowOf(Looper.getMainLooper()).idle();

		List<Object> followOn = new ArrayList<>();
		Function1 next = shown -> {
			followOn.add(shown);
			return Unit.INSTANCE;
		};
		AdManager.showInterstitial(app.adManager, screen.get(), next);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(280));
		AdManager.showInterstitial(app.adManager, screen.get(), next);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
		AdManager.showInterstitial(app.adManager, screen.get(), next);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AdManager.showInterstitial(app.adManager, screen.get(), next);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList(false, true, false, true), followOn);
		assertEquals(2, app.adManager.pacing.count);
		assertEquals(2, app.getSharedPreferences("_adsmgr", 0).getInt("lft_interstitials_displayed", 0));
	}
}
