package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a plain, empty view
 * that keeps the room of its ad size. There is no ad network, so loading an ad puts nothing in it.
 */
public class AdView extends View {

	AdSize size;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = size.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(size.width * density);
		setMeasuredDimension(width, Math.round(size.height * density));
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Skips the SDK's check that ad size and unit id are set.
	 */
	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
