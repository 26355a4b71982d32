/*
 * Everything is opened from OpeningsActivity's menu and answered as a user would: the tutorial
 * dialog is checked for its text and closed with its positive button, then the About screen is
 * built from the intent the menu recorded. There each click's intent is read with
 * getNextStartedActivity, which takes started intents in order, so every check must follow its own
 * click.
 */
package net.zalneza.commonlib.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.startup.BaseApplication;

import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.OpeningsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the main screen's menu: the tutorial dialog, then the About screen with the app icon, the
 * two other apps, and the intent each of its buttons sends.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void aboutShowsOtherAppsAndSendsEachIntent() {
		OpeningsActivity main = Robolectric.buildActivity(OpeningsActivity.class).setup().get();
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_tutorial));
		// No idling comes before this, so the dialog is already shown when the menu handler
		// returns.
		Dialog tutorial = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.tutorial_text), ((TextView) tutorial.findViewById(R.id.txt_tutorial)).getText().toString());
		((AlertDialog) tutorial).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Idling lets the dismissal run before isShowing is checked.
		assertFalse(tutorial.isShowing());

		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
		Intent started = shadowOf(main).getNextStartedActivity();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();

		ImageView icon = about.findViewById(R.id.img_about_icon);
		// getCreatedFromResId names the resource the drawable was loaded from.
		assertEquals(R.drawable.appicon_chess_openings, shadowOf(icon.getDrawable()).getCreatedFromResId());
		ViewGroup apps = about.findViewById(R.id.about_apps_panel);
		// Three children, of which those at 1 and 2 are the other apps checked by name.
		assertEquals(3, apps.getChildCount());
		assertEquals("Chess Tactics Pro", ((TextView) apps.getChildAt(1).findViewById(R.id.txt_app_item_name)).getText().toString());
		assertEquals("Cube Connect", ((TextView) apps.getChildAt(2).findViewById(R.id.txt_app_item_name)).getText().toString());

		about.findViewById(R.id.btn_about_rate).performClick();
		assertEquals("market://details?id=net.zalneza.chess_openings", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.btn_about_privacy).performClick();
		Intent privacy = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		// Compared with BaseApplication.instance.privacyUrl, not a fixed string, so the test
		// follows whatever URL the app holds.
		assertEquals(BaseApplication.instance.privacyUrl, privacy.getDataString());
		about.findViewById(R.id.btn_about_contact).performClick();
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// EXTRA_EMAIL holds an array of addresses; only the first is checked.
		assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Chess Openings (Google Play)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		apps.getChildAt(2).findViewById(R.id.clickable_panel).performClick();
		// The referrer is URL-encoded: %3D stands for = and %26 for &, so it carries a utm_source
		// and a utm_campaign pair.
		assertEquals("market://details?id=net.zalneza.cube_connect&referrer=utm_source%3DAndroidApp.chess_openings%26utm_campaign%3DLRAppList",
				shadowOf(about).getNextStartedActivity().getDataString());
	}
}
