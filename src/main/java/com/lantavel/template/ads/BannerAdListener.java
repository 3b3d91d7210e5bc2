/*
 * Banner listener that turns load events into a single boolean for the AdBackListener given to
 * createBanner: true on load, false on failure, with the error code logged through AdManager.log
 * when debugging is on.
 */
package com.lantavel.template.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Reports the banner load result to an {@link AdManager.AdBackListener}.
 */
class BannerAdListener extends AdListener 	{
	    
	    
    final AdManager manager;
    
    final AdManager.AdBackListener listener;
	
	BannerAdListener(AdManager manager,
					 AdManager.AdBackListener listener) {
        this.manager = manager;
        this.listener = listener;
	}


		@Override
		public void onAdFailedToLoad(int errorCode) {
			AdManager.log("Admob Banner onAdFailedToLoad: " + errorCode);
			listener.onResult(false);
			super.onAdFailedToLoad(errorCode);
		}
		@Override
		public void onAdLoaded() {
			AdManager.logVerbose("Admob Banner onAdLoaded");
			listener.onResult(true);

			super.onAdLoaded();
		}
}
