package com.lantavel.template.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Passes a loaded native ad to its {@link AdManager.NativeAdLoadListener}.
 */
class NativeAdLoaderCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener 	{
	    
	final AdManager manager;

	final AdManager.NativeAdLoadListener listener;
	
	NativeAdLoaderCallback(AdManager ownerThis,
						   AdManager.NativeAdLoadListener listenerThis) {
        manager = ownerThis;
		listener = listenerThis;
	}
	
	
	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
		// The loaded ad is handed on as it is. This class does nothing else with it.
		listener.onNativeAdLoaded(unifiedNativeAd);
	}
}
