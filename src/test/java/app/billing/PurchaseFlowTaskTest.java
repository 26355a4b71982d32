package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;

import net.zalneza.chess_openings.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J11: the purchase flow runs through the billing client and ends unpaid; only a granted batch
 * writes the premium key.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTaskTest {
	private static final String PREMIUM = "net.zalneza.chess_openings.premium";

	@Test
	public void buyingEndsUnpaid() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		BillingManager bm = app.gppmManager;
		ProductDetails details = new ProductDetails("{\"productId\":\"" + PREMIUM + "\",\"type\":\"inapp\"}");
		BillingFlowParams.ProductDetailsParams product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build();
		BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(new ArrayList<>(Collections.singletonList(product))).build();
		Activity activity = Robolectric.buildActivity(Activity.class).get();

		new PurchaseFlowTask(bm, activity, params, 2).invoke();

		assertEquals(0, bm.storage.count());
		assertEquals(0, app.getSharedPreferences("_gppm", 0).getInt(PREMIUM, 0));
	}

	@Test
	public void grantIsWrittenOnFlush() {
		App app = (App) RuntimeEnvironment.getApplication();
		PurchaseStore store = app.gppmManager.storage;
		DataCache batch = new DataCache(store);
		((ArrayList) batch.listeners).add(new PurchaseFlowTask(store, PREMIUM, batch, 0));
		SharedPreferences prefs = app.getSharedPreferences("_gppm", 0);
		assertEquals(0, prefs.getInt(PREMIUM, 0));

		batch.flush();

		assertTrue(store.items.contains(PREMIUM));
		assertEquals(1, prefs.getInt(PREMIUM, 0));
	}
}
