/*
 * Back-button listener for the main settings screen: it hides the soft keyboard bound to
 * testEditText's window, then asks AdManager for the Back action ad and finishes the activity only
 * when no ad was shown.
 */
package com.lantavel.template.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantavel.template.ads.AdManager;
import com.tupe.my.photo.emoji.keyboard.R;

/**
 * Hides the keyboard and leaves the settings screen, possibly after an ad.
 */
class SettingsBackClickListener implements View.OnClickListener 	{
	    
	final MainSettingsActivity settingsActivity;
	
	SettingsBackClickListener(MainSettingsActivity settingsActivity) {
	        this.settingsActivity = settingsActivity;
	    }


		@Override
		public void onClick(View v) {

			InputMethodManager imm = (InputMethodManager) settingsActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hiding first keeps the keyboard from staying up over the ad or the screen behind.
			imm.hideSoftInputFromWindow(settingsActivity.testEditText.getWindowToken(), 0);

			if (!AdManager.getInstance().showActionAd(settingsActivity.getResources().getInteger(R.integer.Back), settingsActivity)) {
				settingsActivity.finish();
			}
		}
}
