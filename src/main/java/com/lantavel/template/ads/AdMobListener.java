package com.lantavel.template.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/****
 * AdMob listener that logs ad events and reloads the interstitial after it is closed
 */
class AdMobListener extends AdListener {

    /**
     * Slot whose interstitial is reloaded and whose callback is told of closes.
     */
    final AdManager.AdSlot adHost;

    final AdManager manager;

    /**
     * Identifier carried into the log lines and the close callback.
     */
    final int adId;

    AdMobListener(AdManager.AdSlot adHost, AdManager manager,int adId) {
        this.adHost = adHost;
        this.manager = manager;
        this.adId = adId;
    }

    /**
     * Called when an ad is clicked.
     */
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdManager.logVerbose("Action  AdMob onAdClicked " + adId);
    }

    /**
     * Called when the ad is closed; requests a new ad if none is loaded.
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The callback hears of the close before any reload is requested.
        adHost.listener.onAdAction( adId);

        // Reload only when the slot holds no loaded ad, so a new request goes out after each close
        // and the next show has something ready.
        if (!this.adHost.interstitial.isLoaded()) {
            this.adHost.interstitial.loadAd(
                    new AdRequest.Builder().addTestDevice(this.manager.testDevice).build()
            );
        }
        AdManager.logVerbose("Action AdMob closed");
    }

    /**
     * Called when an impression is recorded for the ad.
     */
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AdManager.logVerbose("Action AdMob onAdImpression " + adId);
    }

    /**
     * Called when an ad leaves the application (e.g. to go to the browser).
     */
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdManager.logVerbose("Action AdMob onAdLeftApplication " + adId);
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdManager.logVerbose("Action  AdMob onAdLoaded " + adId);
    }

    /**
     * Called when an ad opens an overlay.
     */
    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AdManager.logVerbose("Action AdMob onAdOpened "+adId );
    }

    /**
     * Called when an ad request failed.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Only logs the code; no retry is made here, so a failed slot stays empty until another
        // load is requested.
        AdManager.log("Action AdMob onAdFailedToLoad: " + errorCode);
    }

}
