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
	
	StartAdListener(AdManager.AdSlot owner,
			AdManager managerOwner, int adIdThis, AdManager.AdRequestListener requestListenerThis) {
	        slot = owner;
	        adId = adIdThis;
	        requestListener = requestListenerThis;
	        manager = managerOwner;
	    }

		@Override
		public void H() {
			super.H();
			AdManager.logVerbose("Action Start AdMob onAdClicked");
		}

		@Override
		public void a() {
			super.a();
			// The close callback reports this slot's adId to the listener set by the last
			// showStart call.
			slot.listener.onAdAction(adId);
			AdManager.log("Action Start AdMob closed");
		}

		@Override
		public void b() {
			super.b();
			AdManager.logVerbose("Action Start AdMob onAdImpression");
		}

		@Override
		public void c() {
			super.c();
			AdManager.log("Action Start AdMob onAdLeftApplication");
		}

		@Override
		public void d() {
			super.d();
			AdManager.log("Action Start AdMob onAdLoaded");
			// The load result goes to the request listener given at init, which is not the action
			// listener.
			requestListener.onRequestResult(true);
		}

		@Override
		public void e() {
			super.e();
			AdManager.log("Action Start AdMob onAdOpened");
		}

		@Override
		public void onAdFailedToLoad(int i) {
			super.onAdFailedToLoad(i);
			AdManager.log("Action Start AdMob onAdFailedToLoad: " + i);
			requestListener.onRequestResult(false);
		}
}
