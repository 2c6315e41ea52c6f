/*
 * Holds a product SKU, set to a fixed default when constructed and replaceable through setSKU.
 */
package com.meltanix.tutorial.simpleinappbillingv3.domain.items;

public class Item {

	static Item instance = null;

	public String SKU = "";

	public Item() {
		SKU = "com.nct.nplay.item.0.99";
	}

	public String getSKU() {
		return SKU;
	}

	public void setSKU(String sKU) {
		SKU = sKU;
	}

	/**
	 * Creates the shared instance on the first call, then returns that same object.
	 */
	public static Item gI() {
		if (instance == null)
			instance = new Item();
		return instance;
	}
}
