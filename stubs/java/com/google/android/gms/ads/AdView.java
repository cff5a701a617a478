/*
 * Stand-in for Google Mobile Ads' AdView, which no registry here serves: a plain View that the
 * layout can hold. It fetches and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This returns at once, whereas the library's loadAd requests an ad in the background and
	 * shows it when it arrives.
	 */
	public void loadAd(AdRequest request) {
	}
}
