/*
 * Listener attached to the start slot's interstitial. It reports the load outcome to the
 * AdRequestListener given to init, true on load and false on failure, and when the shown
 * interstitial closes it calls onAdAction with the slot's adId. Every other event is only logged.
 */
package com.lantavel.template.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the start interstitial.
 */
class StartAdListener extends AdListener 	{
	    
	    
    final AdManager.AdSlot slot;
    
    final int adId;
    
    final AdManager.AdRequestListener requestListener;
    
    final AdManager manager;
	
	StartAdListener(AdManager.AdSlot slot,
			AdManager manager, int adId, AdManager.AdRequestListener requestListener) {
	        this.slot = slot;
	        this.adId = adId;
	        this.requestListener = requestListener;
	        this.manager = manager;
	    }

		@Override
		public void onAdClicked() {
			super.onAdClicked();
			AdManager.logVerbose("Action Start AdMob onAdClicked");
		}

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			// slot.listener is read at close time rather than at construction, so the listener
			// passed to the latest showStart is notified, not the one given to init.
			slot.listener.onAdAction(adId);
			AdManager.log("Action Start AdMob closed");
		}

		@Override
		public void onAdImpression() {
			super.onAdImpression();
			AdManager.logVerbose("Action Start AdMob onAdImpression");
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
			AdManager.log("Action Start AdMob onAdLeftApplication");
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			AdManager.log("Action Start AdMob onAdLoaded");
			requestListener.onRequestResult(true);
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
			AdManager.log("Action Start AdMob onAdOpened");
		}

		@Override
		public void onAdFailedToLoad(int i) {
			super.onAdFailedToLoad(i);
			AdManager.log("Action Start AdMob onAdFailedToLoad: " + i);
			// The load failure is reported to the same listener as a success, only with false.
			requestListener.onRequestResult(false);
		}
}
