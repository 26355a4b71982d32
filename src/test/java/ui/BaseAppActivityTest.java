package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.BaseAppActivity;
import net.zalneza.chess_openings.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/**
 * A screen on BaseAppActivity under the real App: its toolbar becomes the action bar and shows
 * the title, and the settings item reaches the settings screen through the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAppActivityTest {

	public static class TitledActivity extends BaseAppActivity {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_fragment_no_ad);
			setTitle("Openings");
		}
	}

	@Test
	public void resumedScreenShowsToolbarTitle() {
		TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

		assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
		assertNotNull(activity.getSupportActionBar());
		assertEquals("Openings", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
	}

	@Test
	public void settingsItemStartsSettingsForResult() {
		TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		shadowOf(Looper.getMainLooper()).idle();

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(501, started.requestCode);
	}
}
