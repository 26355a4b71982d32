package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.AdMobManager;
import ads.AdNetwork;

import com.google.android.ump.UserMessagingPlatform;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.commonlib.helpers.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * J13: no screen asks for consent (needsConsentPrompt() is false everywhere), so the consent
 * information is never obtained: About's consent button (showConsentForm(act, true)) shows
 * nothing and consent stays NotAsked, which keeps the ads SDK uninitialized. Once the form
 * reports an answer, it is counted in the preferences and posted, and the waiting ads binder
 * initializes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

	@Test
	public void aboutShowsNothingWhileUnaskedAndAnAnswerIsSavedAndPosted() {
		App app = (App) RuntimeEnvironment.getApplication();
		app.getSharedPreferences("_lrrc", 0).edit().putString("ad_placements", StubServer.SETTINGS.get("ad_placements")).commit();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ConsentManager consent = app.consentState;

		about.findViewById(R.id.btn_about_consent).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ConsentStatus.NotAsked, consent.state);
		AdMobManager admob = (AdMobManager) app.adManager.binders.get(AdNetwork.Admob);
		assertFalse(admob.ready);

		// the form's dismissal after an answer, for the information a prompting screen obtains
		consent.consentInformation = UserMessagingPlatform.getConsentInformation(about);
		new ConsentFormDismissListener(consent).onStatus(null);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(ConsentStatus.Asked, consent.state);
		assertEquals(1, app.getSharedPreferences("_lrlib", 0).getInt("asked_consent_count", 0));
		assertTrue(admob.ready);
	}
}
