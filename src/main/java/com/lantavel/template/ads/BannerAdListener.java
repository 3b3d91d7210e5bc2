package com.lantavel.template.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Reports the banner load result to an {@link AdManager.AdBackListener}.
 */
class BannerAdListener extends AdListener 	{
	    
	    
    final AdManager manager;
    
    final AdManager.AdBackListener listener;
	
	BannerAdListener(AdManager ownerThis,
					 AdManager.AdBackListener listenerThis) {
        manager = ownerThis;
        listener = listenerThis;
	}


		@Override
		public void onAdFailedToLoad(int errorCode) {
			AdManager.log("Admob Banner onAdFailedToLoad: " + errorCode);
			// The listener is told before the base class handles the failure.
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
