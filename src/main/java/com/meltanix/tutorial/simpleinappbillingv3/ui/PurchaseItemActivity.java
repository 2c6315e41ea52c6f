/*
 * Runs a single Google Play purchase synchronously inside onCreate and finishes straight away, so
 * the activity never shows a screen of its own. The caller reads the outcome from the result code
 * alone. The receipt reaches it through the static HelloCpp.instance, not through a result intent.
 */
package com.meltanix.tutorial.simpleinappbillingv3.ui;

import android.app.Activity;
import android.os.Bundle;

import com.android.vending.billing.BillingService;
import com.meltanix.tutorial.simpleinappbillingv3.domain.items.Item;
import com.meltanix.tutorial.test.simpleinappbillingv3.AppProperties;

import org.cocos2dx.hellocpp.HelloCpp;

/**
 * Buys Item.gI()'s SKU from Google Play billing. A paid purchase's receipt goes into
 * HelloCpp.instance.purchaseData and the activity finishes with RESULT_OK; otherwise it finishes
 * with RESULT_CANCELED.
 */
public class PurchaseItemActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BillingService billing = new BillingService(AppProperties.getInstance().getBase64Key(this));
		String receipt = billing.purchase(Item.gI().getSKU());
		if (receipt != null) {
			HelloCpp.instance.purchaseData = receipt;
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
