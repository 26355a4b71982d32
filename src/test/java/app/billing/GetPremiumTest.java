/*
 * Checks the premium purchase request from the game list by reading what lands on the main
 * looper's queue, without waiting for a billing callback. The product details go to the billing
 * manager first, so the activity can find the product when the button is clicked. The click then
 * queues a RequestRunner whose onConnected task holds the flow. Once the queue has run, the
 * fragment's flag, the purchase store and the _gppm preferences are each checked for a grant.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import app.gamelist.GameListFragment;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.GameListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Get premium on the game list posts the purchase request; LRActivity finds the product
 * and hands the billing flow to the billing manager, which waits for a connected client. The
 * stand-in client never connects, so the app stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class GetPremiumTest {
	/**
	 * The product id appears both in the details JSON given to the billing manager and as the
	 * preference key read at the end.
	 */
	private static final String PREMIUM = "net.zalneza.chess_openings.premium";

	@Test
	public void getPremiumStartsTheBillingFlowAndStaysUnpaid() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		BillingManager bm = app.gppmManager;
		// the product's details, as the store's answer to the product query would hand them
		bm.handleSkuDetails(new BillingResult(0, ""), new ArrayList<>(Collections.singletonList(new ProductDetails("{\"productId\":\"" + PREMIUM + "\",\"type\":\"inapp\"}"))));
		// NID picks the tree node whose games are listed, and GC is the game count shown in the
		// list's subtitle.
		GameListActivity activity = Robolectric.buildActivity(GameListActivity.class,
				new Intent(app, GameListActivity.class).putExtra("NID", 0).putExtra("GC", 5000)).setup().get();
		// Lets work posted during setup finish before the button is clicked.
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.btn_get_premium).performClick();

		PurchaseFlowTask flow = null;
		Field head = MessageQueue.class.getDeclaredField("mMessages");
		Field next = Message.class.getDeclaredField("next");
		head.setAccessible(true);
		next.setAccessible(true);
		// Walks the queue's private linked list of pending messages by reflection, from the
		// mMessages head through each next link, without running any of them; if several
		// RequestRunner messages are queued, the last one found is kept.
		for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
			if (m.getCallback() instanceof RequestRunner) {
				flow = (PurchaseFlowTask) ((RequestRunner) m.getCallback()).onConnected;
			}
		}
		assertEquals(2, flow.id);
		assertSame(activity, flow.arg1);
		assertEquals(PREMIUM, ((BillingFlowParams) flow.arg2).productDetailsParamsList.get(0).productDetails.getProductId());

		// Runs the queued request; 0 is the default passed to getInt, so the last line passes only
		// while nothing has written the key.
		shadowOf(Looper.getMainLooper()).idle();
		GameListFragment fragment = (GameListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_game_list);
		assertFalse(fragment.premium);
		assertEquals(0, bm.storage.count());
		assertEquals(0, app.getSharedPreferences("_gppm", 0).getInt(PREMIUM, 0));
	}
}
