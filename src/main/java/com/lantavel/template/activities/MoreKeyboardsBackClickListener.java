/*
 * Back-button listener for the MoreKeyboards screen: it asks AdManager for the ad configured for
 * the Back action and finishes the activity itself only when no ad was shown.
 */
package com.lantavel.template.activities;

import android.view.View;

import com.lantavel.template.ads.AdManager;
import com.tupe.my.photo.emoji.keyboard.R;

/**
 * Leaves the more keyboards screen, possibly after an ad.
 */
class MoreKeyboardsBackClickListener implements View.OnClickListener 	{
	    
	final MoreKeyboards moreKeyboardsActivity;
	
	MoreKeyboardsBackClickListener(MoreKeyboards moreKeyboardsActivity) {
	        this.moreKeyboardsActivity = moreKeyboardsActivity;
	    }


		@Override
		public void onClick(View v) {
			// The activity is passed as the AdActionListener, so when an ad does show, that
			// activity is the one notified about it instead of being finished here.
			if (!AdManager.getInstance().showActionAd(moreKeyboardsActivity.getResources().getInteger(R.integer.Back), moreKeyboardsActivity)) {
			moreKeyboardsActivity.finish();
			}
		}
}
