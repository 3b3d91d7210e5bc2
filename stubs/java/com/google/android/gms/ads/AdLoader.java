// Plain stand-in for the Google Mobile Ads class of the same name, kept in this project's stubs/.
// It fetches and shows nothing: a load answers later on the main looper with a fixed native ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback;
    private final AdListener adListener;

    AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback, AdListener adListener) {
        this.callback = callback;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, which needs no listener, a failing load here calls adListener, so it
        // must be set then.
        MobileAds.answerLoad(adListener, () -> callback.onUnifiedNativeAdLoaded(new UnifiedNativeAd()));
    }

    public static class Builder {

        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback;
        private NativeAdOptions options;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(callback, adListener);
        }
    }
}
