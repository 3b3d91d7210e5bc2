// Plain stand-in for the Unity Ads interface of the same name, kept in this project's stubs/.
// It fetches and shows nothing: it declares the events the stand-in UnityAds reports.
package com.unity3d.ads;

public interface IUnityAdsListener {

    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
