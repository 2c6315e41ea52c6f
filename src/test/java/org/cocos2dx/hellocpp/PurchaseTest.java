/*
 * Checks the purchase round trip. HelloCpp starts PurchaseItemActivity for result, the activity
 * asks BillingService, and HelloCpp forwards the receipt to the native side only when the result
 * is OK.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingService;
import com.meltanix.tutorial.simpleinappbillingv3.domain.items.Item;
import com.meltanix.tutorial.simpleinappbillingv3.ui.PurchaseItemActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private static final String SKU = "com.nct.nplay.item.1.99";

	@Test
	public void requestProductIdStartsThePurchase() throws Exception {
		HelloCpp game = AppStart.start();
		// The productID is stored on the Item singleton, which PurchaseItemActivity later reads
		// for its SKU.
		game.requestProductID(new JSONObject().put("productID", SKU));
		assertEquals(SKU, Item.gI().getSKU());
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(HelloCpp.REQUEST_ITEM_PURCHASE, started.requestCode);
		assertEquals(PurchaseItemActivity.class.getName(), started.intent.getComponent().getClassName());

		// Without productID, no activity is started.
		game.requestProductID(new JSONObject());
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	/** Runs the purchase HelloCpp starts and hands its result back, as Android does. */
	private static int purchase(HelloCpp game) throws Exception {
		game.requestProductID(new JSONObject().put("productID", SKU));
		Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		// setup() runs onCreate, where the purchase completes and the activity finishes with its
		// result.
		PurchaseItemActivity activity = Robolectric.buildActivity(PurchaseItemActivity.class, intent).setup().get();
		int result = shadowOf(activity).getResultCode();
		// Null data is enough, because the receipt travels through HelloCpp.instance.purchaseData,
		// not the intent.
		game.onActivityResult(HelloCpp.REQUEST_ITEM_PURCHASE, result, null);
		return result;
	}

	@Test
	public void onlyAPaidPurchaseSendsItsReceipt() throws Exception {
		HelloCpp game = AppStart.start();
		assertEquals(Activity.RESULT_CANCELED, purchase(game));
		assertFalse(Logs.has("AndroidNDKHelper", "receivetransaction"));

		// paying is a static flag, so finally resets it even when an assertion fails, and later
		// tests keep getting unpaid purchases.
		BillingService.setPaying(true);
		try {
			assertEquals(Activity.RESULT_OK, purchase(game));
		} finally {
			BillingService.setPaying(false);
		}
		// The receipt is JSON that holds the productId bought.
		assertEquals(SKU, new JSONObject(game.purchaseData).getString("productId"));
		// The native side receives the receipt as the string value of transactionReceipt.
		String sent = new JSONObject().put("transactionReceipt", game.purchaseData).toString();
		assertTrue(Logs.has("AndroidNDKHelper", "receivetransaction " + sent));
	}
}
