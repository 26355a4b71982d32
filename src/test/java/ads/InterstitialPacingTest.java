package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.GameActivity;
import net.zalneza.chess_openings.ui.OpeningsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * The interstitial before a screen is shown only once its pacing allows (first: 100 s plus
 * the 180 s first-launch delay; then 180 s), and the follow-on action runs either way. The ads
 * code is instrumented so its clock is Robolectric's, which the test moves on. On a large screen a
 * game shows the banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"ads", "support"})
public class InterstitialPacingTest {

	@Test
	public void shownOncePacingAllowsAndFollowOnRunsEitherWay() {
		App app = (App) RuntimeEnvironment.getApplication();
		// the ad unit the stand-in server gives, as a settings fetch stores it
		app.getSharedPreferences("_lrrc", 0).edit().putString("ad_placements", StubServer.SETTINGS.get("ad_placements")).commit();
		// the launcher asks for consent, which the stand-in answers at once (see ConsentTest)
		ActivityController<OpeningsActivity> screen = Robolectric.buildActivity(OpeningsActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// back on the screen: BaseAppActivity.onStart preloads on the now initialized SDK
		screen.pause().stop().start().resume();
		shadowOf(Looper.getMainLooper()).idle();

		List<Object> followOn = new ArrayList<>();
		// Records the shown flag of each call, so the list keeps the order of refusals and
		// showings.
		Function1 next = shown -> {
			followOn.add(shown);
			return Unit.INSTANCE;
		};
		// At 0 s the first pacing (100 + 180 = 280 s) is not over. The ad is not shown, yet next
		// still runs with false.
		AdManager.showInterstitial(app.adManager, screen.get(), next);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(280));
		// At 280 s the first pacing is over, so this ad is shown.
		AdManager.showInterstitial(app.adManager, screen.get(), next);
		// Runs the pending work without moving the clock, so the next 180 s are counted from this
		// showing.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
		// Refused, because only 179 s have passed since the last showing.
		AdManager.showInterstitial(app.adManager, screen.get(), next);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// At 180 s the ad is shown again. That makes two showings, counted in the pacing and saved
		// to "_adsmgr".
		AdManager.showInterstitial(app.adManager, screen.get(), next);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList(false, true, false, true), followOn);
		assertEquals(2, app.adManager.pacing.count);
		assertEquals(2, app.getSharedPreferences("_adsmgr", 0).getInt("lft_interstitials_displayed", 0));
	}

	// w600dp-h960dp gives the large-screen configuration.
	@Test
	@Config(qualifiers = "w600dp-h960dp")
	public void aGameOnALargeScreenShowsTheBanner() {
		App app = (App) RuntimeEnvironment.getApplication();
		app.getSharedPreferences("_lrrc", 0).edit().putString("ad_placements", StubServer.SETTINGS.get("ad_placements")).commit();
		Robolectric.buildActivity(OpeningsActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = new Intent(app, GameActivity.class).putExtra("GID", 1L);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup container = game.findViewById(R.id.admob_banner_ad_container);
		assertTrue(container.getChildAt(0) instanceof AdView);
	}
}
