// Plain stand-in for the Unity Ads class of the same name, kept in this project's stubs/.
// It fetches and shows nothing: initialize reports one fixed placement ready, and show reports it
// started and then completed, each later on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    private static final String PLACEMENT = "video";

    private static IUnityAdsListener listener;
    private static boolean ready;

    public enum UnityAdsError {
        NOT_INITIALIZED,
        SHOW_ERROR
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public static void setListener(IUnityAdsListener unityListener) {
        listener = unityListener;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityListener) {
        listener = unityListener;
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onUnityAdsReady(PLACEMENT);
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        // Shows even when not ready, unlike Unity Ads, which reports an error then.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(PLACEMENT);
                listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
