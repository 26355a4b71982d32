/*
 * Queues one PurchaseFlowTask in a DataCache batch built on the app's purchase store. It then
 * checks that flushing the batch adds the premium id to the store's items and writes 1 under that
 * id in the _gppm preferences.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import net.zalneza.chess_openings.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Only a granted batch writes the premium key.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTaskTest {
	private static final String PREMIUM = "net.zalneza.chess_openings.premium";

	@Test
	public void grantIsWrittenOnFlush() {
		App app = (App) RuntimeEnvironment.getApplication();
		PurchaseStore store = app.gppmManager.storage;
		DataCache batch = new DataCache(store);
		((ArrayList) batch.rootOrQueue).add(new PurchaseFlowTask(store, PREMIUM, batch, 0));

		batch.flush();

		assertTrue(store.items.contains(PREMIUM));
		assertEquals(1, app.getSharedPreferences("_gppm", 0).getInt(PREMIUM, 0));
	}
}
