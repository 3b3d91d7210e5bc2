// Plain stand-in for the Google Mobile Ads class of the same name, kept in this project's stubs/.
// It fetches and shows nothing: an empty banner view of its ad size whose load answers later on the
// main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, this load needs a listener set and checks no ad size.
        MobileAds.answerLoad(listener, () -> listener.onAdLoaded());
    }

    // Nothing to release here.
    public void destroy() {
    }

    // Nothing to pause here.
    public void pause() {
    }

    // Nothing to resume here.
    public void resume() {
    }
}
