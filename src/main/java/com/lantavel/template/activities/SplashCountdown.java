/*
 * Splash-screen countdown that decides when to show the start interstitial or reveal the app. Each
 * tick measures elapsed time against a fixed 10000 ms total and, from 3 seconds on, marks adReady
 * and checks Main's adState: 1 tries the start ad, 2 fades the loading holder out, and both cancel
 * and clear the timer stored on Main. onFinish tries the start ad once more and fades the holder
 * if that fails.
 */
package com.lantavel.template.activities;

import android.util.Log;

import com.lantavel.template.ads.AdManager;
import com.lantavel.template.ads.LoadingTimer;

/**
 * Countdown shown on the splash screen while waiting for the start ad.
 */
class SplashCountdown extends LoadingTimer {
    
    final Main mainActivity;
    
    SplashCountdown(Main mainActivity, 
            long millisInFuture,
            long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.mainActivity = mainActivity;
    }


	@Override
	public void onTick(long millisUntilFinished) {
		// E.g. millisUntilFinished 6500 gives time 3500, which passes the 3 second check below.
		long time = 10000 - millisUntilFinished;
		Log.v("TIMER_TEST", "onTick: "+millisUntilFinished);
		if (time >= 3000) { // WAIT 3 SECONDS FOR READY ADS
			mainActivity.adReady = true;

			// Only adState 1 and 2 are acted on; any other value leaves the splash up and the
			// countdown running to the next tick.
			if (mainActivity.adState == 1) {
				mainActivity.loadingIndicator.hide();
				mainActivity.loadingShowing = false;
				// When the ad shows, the holder is not faded here.
				boolean ok = AdManager.getInstance().showStartAd(mainActivity);
				if (!ok) {
					mainActivity.loadingHolder.animate().alpha(0f).setDuration(500).setListener(
							new HideAfterAnimationListener(this));
				}

				// Cancelling stops further ticks so the start ad is not requested again; the null
				// check covers a timer already cleared.
				if (mainActivity.timer != null) {
					mainActivity.timer.cancel();
					mainActivity.timer = null;
				}
			} else if (mainActivity.adState == 2) {
				Log.v("TIMER_TEST", "onTick: not loaded > 3 sec");
				// ADS WERE NOT LOADED IN 3 SECONDS, SHOW APP
				mainActivity.loadingHolder.animate().alpha(0f).setDuration(500).setListener(
						new HideAfterAnimationListener(this));

				if (mainActivity.timer != null) {
					mainActivity.timer.cancel();
					mainActivity.timer = null;
				}
			}
		}

	}

	@Override
	public void onFinish() {
		Log.v("TIMER_TEST", "counter finished");
		mainActivity.loadingIndicator.hide();
		mainActivity.loadingShowing = false;
		// Unlike onTick, the ad is tried here without looking at adState or adReady.
		boolean ok = AdManager.getInstance().showStartAd(mainActivity);
		if (!ok) {
			mainActivity.loadingHolder.animate().alpha(0f).setDuration(500).setListener(
					new HideAfterAnimationListener(this));

			if (mainActivity.timer != null) {
				mainActivity.timer = null;
			}
		}
	}

}
