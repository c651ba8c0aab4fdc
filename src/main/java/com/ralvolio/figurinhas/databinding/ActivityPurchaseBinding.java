/*
 * Inflates the purchase layout and looks up its views once, in the constructor, keeping them in
 * final fields. getRoot gives the inflated LinearLayout, which is also exposed as
 * purchaseContainer.
 */
package com.ralvolio.figurinhas.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvolio.figurinhas.R;

/**
 * The view binding of res/layout/activity_purchase.xml.
 */
public final class ActivityPurchaseBinding {

	private final LinearLayout rootView;
	public final LinearLayout purchaseContainer;
	public final TextView removeAdsPrice;
	public final Button removeAdsButton;
	public final Button consumePurchase;

	private ActivityPurchaseBinding(LinearLayout rootView) {
		this.rootView = rootView;
		purchaseContainer = rootView;
		// Each lookup searches the inflated tree, and an id missing from it leaves the field null.
		removeAdsPrice = rootView.findViewById(R.id.remove_ads_price);
		removeAdsButton = rootView.findViewById(R.id.remove_ads_button);
		consumePurchase = rootView.findViewById(R.id.consume_purchase);
	}

	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivityPurchaseBinding inflate(LayoutInflater inflater) {
		// Inflated without a parent, so the root's own layout parameters from the XML take effect
		// only once the caller attaches it.
		return new ActivityPurchaseBinding((LinearLayout) inflater.inflate(R.layout.activity_purchase, null, false));
	}
}
