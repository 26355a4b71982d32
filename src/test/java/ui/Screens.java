package ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import net.zalneza.chess_openings.R;
import net.zalneza.chesslib.views.BoardView;

/** Shared by the screen tests. */
public final class Screens {

	/** Runs the main looper until background work has made the condition true, and asserts it. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, about 5 s. After that the assertion fails if the condition
		// is still false.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	public static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
	}

	/** Touches square [x][y] of the board, y = 0 being the eighth rank. */
	public static void touch(BoardView board, int x, int y) {
		float size = board.squareSize;
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at the centre of the square in board-view coordinates: x = 4
		// with 100 px squares gives 450.
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (x + 0.5f) * size, (y + 0.5f) * size, 0));
	}
}
