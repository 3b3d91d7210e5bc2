/*
 * Ad listener for native ads built by loadNative that logs events through AdManager.log and, when
 * an ad is opened, asks the same manager to load a fresh native ad for the same listener, so the
 * next ad reaches it too.
 */
package com.lantavel.template.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Logs native ad events and loads a new native ad once one is opened.
 */
class NativeAdListener extends AdListener 	{
	
	final AdManager manager;

	final AdManager.NativeAdLoadListener listener;
	
	NativeAdListener(AdManager manager,
					 AdManager.NativeAdLoadListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	
	
		
	@Override
	public void onAdOpened() {
		super.onAdOpened();
		AdManager.log("Native opened");

		manager.loadNative(listener);
	}

		
		@Override
		public void onAdClicked() {
			super.onAdClicked();
			AdManager.log("Native clicked");
		}

		/**
		 * A failed load is only logged; no retry is made and the listener is not told.
		 */
		@Override
		public void onAdFailedToLoad(int errorCode) {
			AdManager.log("Native failed to load: " + errorCode);
		}
}
