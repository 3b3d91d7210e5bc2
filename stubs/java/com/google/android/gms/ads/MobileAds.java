// Plain stand-in for the Google Mobile Ads class of the same name, kept in this project's stubs/.
// It fetches and shows nothing: it holds the switch that makes stand-in loads fail and posts
// their answers to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    static boolean loadsFail = false;

    public static void initialize(Context context, String appId) {
        // The SDK entry point; nothing to set up here.
    }

    // Only tests call this; the app never does.
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // Answers a load later on the main looper: failed while the switch is on, else loaded.
    static void answerLoad(AdListener listener, Runnable loaded) {
        post(() -> {
            if (loadsFail) {
                listener.onAdFailedToLoad(3);
            } else {
                loaded.run();
            }
        });
    }
}
