/*
 * Load callback registered through loadNative that forwards each unified native ad, as the ad
 * loader delivers it, straight to the caller's NativeAdLoadListener, which then decides how to
 * display it.
 */
package com.lantavel.template.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Passes a loaded native ad to its {@link AdManager.NativeAdLoadListener}.
 */
class NativeAdLoaderCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener 	{
	    
	final AdManager manager;

	final AdManager.NativeAdLoadListener listener;
	
	NativeAdLoaderCallback(AdManager manager,
						   AdManager.NativeAdLoadListener listener) {
        this.manager = manager;
		this.listener = listener;
	}
	
	
	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
		listener.onNativeAdLoaded(unifiedNativeAd);
	}
}
