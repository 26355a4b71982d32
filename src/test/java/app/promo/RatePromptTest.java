package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import core.GameTextKt;

import java.time.Duration;

import net.zalneza.chess_openings.ui.OpeningsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The rate prompt of the main screen under the clock Robolectric controls (the app's calls to
 * System.currentTimeMillis follow it once their packages are instrumented): "mainscreen" waits
 * 360 s after the first launch, 300 s between displays, at most 2 per session and 99 in all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.startup", "app.promo", "net.zalneza.chess_openings.ui"})
public class RatePromptTest {

	@Test
	public void promptFollowsItsRulesUntilOk() {
		ActivityController<OpeningsActivity> main = Robolectric.buildActivity(OpeningsActivity.class).setup();
		// Right after the first launch, inside the 360 s wait.
		assertNull(prompt());
		// 361 s is past the 360 s wait after the first launch.
		visit(main, 361);
		answer(DialogInterface.BUTTON_NEGATIVE);
		// 0 s after a display is inside the 300 s gap.
		visit(main, 0);
		assertNull(prompt());
		// 301 s is past the gap, so this is the second display of the session.
		visit(main, 301);
		answer(DialogInterface.BUTTON_NEGATIVE);
		// A third display would pass the limit of 2 per session.
		visit(main, 301);
		assertNull(prompt());

		// A new session (30 min away) lifts the session count but not the lifetime one.
		GameTextKt.getAppPreferences().rateDialogDisplays.preferences.edit().putInt("rate_dialog_displays_mainscreen", 99).commit();
		// 1801 s is just over 30 minutes, so this visit starts a new session.
		visit(main, 1801);
		assertNull(prompt());
		GameTextKt.getAppPreferences().rateDialogDisplays.preferences.edit().putInt("rate_dialog_displays_mainscreen", 2).commit(); // its 2 displays so far
		visit(main, 1801);
		answer(DialogInterface.BUTTON_POSITIVE);
		// OK opens the app's store page.
		assertEquals("market://details?id=net.zalneza.chess_openings", shadowOf(main.get()).getNextStartedActivity().getDataString());
		// After OK the prompt never shows again.
		visit(main, 1801);
		assertNull(prompt());
	}

	/** Leaves the main screen for the given seconds and comes back to it. */
	private static void visit(ActivityController<OpeningsActivity> main, long seconds) {
		// Clears earlier dialogs, so prompt() sees only those from this visit.
		ShadowDialog.reset();
		main.pause().stop();
		// The clock moves while the screen is stopped, so the resume counts the time away.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
		main.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Dialog prompt() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog is still the latest one; only a showing one counts.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void answer(int button) {
		AlertDialog dialog = (AlertDialog) prompt();
		assertTrue(dialog != null);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
