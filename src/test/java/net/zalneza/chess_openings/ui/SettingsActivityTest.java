/*
 * Checks how choices made in SettingsActivity reach the opening tree: the board theme and
 * opening-name language once settings return, the sounds switch on a board move, and dark mode
 * through a pixel read from a real drawing. Robolectric only records the activities that are
 * started, so each settings screen is built from the intent the tree's menu recorded.
 */
package net.zalneza.chess_openings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.Screens.title;
import static ui.Screens.touch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chesslib.views.BoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void boardThemeAndNamesLanguageShowOnTheTreeAfterSettings() {
		OpeningsActivity activity = Robolectric.buildActivity(OpeningsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) activity.findViewById(R.id.list_moves)).performItemClick(null, 1, 0);
		assertEquals("King's Pawn Opening", title(activity));

		// The menu handler starts settings for a result; the intent it started is taken from the
		// shadow below.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The preference screen sits in fragment_container of SettingsActivity.
		PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		((ListPreference) screen.findPreference(settings.getString(R.string.pref_key_board_theme))).setValue("green");
		((ListPreference) screen.findPreference(settings.getString(R.string.pref_key_opening_names_language))).setValue("fr");
		// setValue stores each choice; idling runs any work that posts before returning to the
		// tree.
		shadowOf(Looper.getMainLooper()).idle();

		// Returns RESULT_CANCELED with no data; the asserts below show the new theme and language
		// applied all the same.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		BoardView board = activity.findViewById(R.id.board_view);
		// The green theme's light and dark square colours, as ARGB.
		assertEquals(0xFFEEEED2, board.colorScheme.lightColor);
		assertEquals(0xFF769656, board.colorScheme.darkColor);
		// The French name of the same node as King's Pawn Opening.
		assertEquals("Ouverture du pion roi", title(activity));
	}

	@Test
	public void soundsSwitchDecidesWhetherABoardMovePlaysTheSound() {
		OpeningsActivity activity = Robolectric.buildActivity(OpeningsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		App app = (App) RuntimeEnvironment.getApplication();
		// The SoundPool's shadow records which resources were played, so no audio device is
		// needed.
		ShadowSoundPool pool = shadowOf(app.soundPlayer.soundPool);
		String key = app.getString(R.string.pref_key_enable_sounds);
		BoardView board = activity.findViewById(R.id.board_view);

		// Sounds are switched off in the preferences the app reads, before White's move.
		app.preferences.preferences.edit().putBoolean(key, false).commit();
		// 1. e4: e2 is squares[4][6], e4 squares[4][4]
		touch(board, 4, 6);
		touch(board, 4, 4);
		assertFalse(pool.wasResourcePlayed(R.raw.move));

		app.preferences.preferences.edit().putBoolean(key, true).commit();
		// Black's e7 to e5, now with sounds on; the move resource counts as played only from this
		// move.
		touch(board, 4, 1);
		touch(board, 4, 3);
		assertEquals("Open Game", title(activity));
		assertTrue(pool.wasResourcePlayed(R.raw.move));
	}

	/** Drawn for real, in a sandbox of its own: a night mode change recreates every live screen. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h720dp")
	public void darkModeDrawsTheTreeDarkAndLightAgain() {
		ActivityController<OpeningsActivity> tree = Robolectric.buildActivity(OpeningsActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		darkMode(tree, "dark");
		// The colours the asserts expect at the bottom left in dark and in light mode.
		assertEquals(0xFF303030, background(tree.get()));
		darkMode(tree, "light");
		assertEquals(0xFFFAFAFA, background(tree.get()));
	}

	/** Picks the value in the dark mode list of the settings, then goes back to the tree. */
	private static void darkMode(ActivityController<OpeningsActivity> tree, String value) {
		tree.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		// Built from the intent the tree recorded for its settings request.
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(tree.get()).getNextStartedActivityForResult().intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// callChangeListener only runs the preference's change listener with the value; unlike
		// setValue it stores nothing itself.
		screen.findPreference(settings.get().getString(R.string.lr_pref_key_dark_mode)).callChangeListener(value);
		shadowOf(Looper.getMainLooper()).idle();
		// The settings screen is ended before the tree is drawn.
		settings.pause().stop().destroy();
	}

	/** The colour drawn at the bottom left of the screen, below the move list. */
	private static int background(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out: the 360 by 720 dp qualifiers give it a size,
		// and a zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// x 1 and height minus 2 stay just inside the left and bottom edges.
		return bitmap.getPixel(1, root.getHeight() - 2);
	}
}
