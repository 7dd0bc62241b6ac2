// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): no network. It takes the room of
// its AdSize, shows a solid placeholder colour once an ad is loaded, and loads nothing after destroy().
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	private static final int PLACEHOLDER = Color.rgb(255, 140, 0);

	private final AdSize adSize;
	private boolean destroyed = false;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request) {
		if (!destroyed) {
			setBackgroundColor(PLACEHOLDER);
		}
	}

	public void destroy() {
		destroyed = true;
		setBackground(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}

}
