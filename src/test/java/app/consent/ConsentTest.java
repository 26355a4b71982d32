package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.AdMobManager;
import ads.AdNetwork;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.OpeningsActivity;
import net.zalneza.commonlib.helpers.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * The launcher asks for consent; the UMP stand-in answers that none is required, which lets
 * the ads SDK start. About's privacy button then runs the privacy options, which need no form.
 * A form's dismissal after an answer is counted in the preferences and posted.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

	@Test
	public void theLauncherAsksAndTheAnswerStartsTheAdsSdk() {
		App app = (App) RuntimeEnvironment.getApplication();
		app.getSharedPreferences("_lrrc", 0).edit().putString("ad_placements", StubServer.SETTINGS.get("ad_placements")).commit();
		Robolectric.buildActivity(OpeningsActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ConsentManager consent = app.consentState;
		// This NotRequired answer is what lets the ads SDK start, which admob.ready below
		// confirms.
		assertEquals(ConsentStatus.NotRequired, consent.state);
		AdMobManager admob = (AdMobManager) app.adManager.binders.get(AdNetwork.Admob);
		assertTrue(admob.ready);

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.btn_about_consent).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Running the privacy options leaves the state as it was.
		assertEquals(ConsentStatus.NotRequired, consent.state);

		// Called directly with null, since no form is shown. The state becomes Asked, and the
		// count in "_lrlib" goes from 0 to 1.
		new ConsentFormDismissListener(consent).onStatus(null);
		assertEquals(ConsentStatus.Asked, consent.state);
		assertEquals(1, app.getSharedPreferences("_lrlib", 0).getInt("asked_consent_count", 0));
	}
}
