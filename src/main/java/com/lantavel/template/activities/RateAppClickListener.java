package com.lantavel.template.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lantavel.template.PreferenceApplier;

/**
 * Marks the app as rated and opens its store page.
 */
class RateAppClickListener implements View.OnClickListener 	{
	    
	final MainSettingsActivity settingsActivity;
	final Dialog dialog;
	
	RateAppClickListener(MainSettingsActivity settingsActivity,
			Dialog dialog) {
	        this.settingsActivity = settingsActivity;
			this.dialog = dialog;
	    }


		@Override
		public void onClick(View v) {
			// save rated
			settingsActivity.prefsEditor.putBoolean(settingsActivity.ratedKey,true);
			// The rated flag is applied before the store check, so it is stored even when the
			// store page cannot be opened.
			PreferenceApplier.apply(settingsActivity.prefsEditor);
			Uri uri = Uri.parse("market://details?id=" + settingsActivity.getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			if (settingsActivity.getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0) {
				dialog.dismiss();
				settingsActivity.startActivityForResult(goToMarket,1234);
			} else {
				Toast.makeText(settingsActivity.getApplicationContext(), "Rate not available.", Toast.LENGTH_SHORT).show();
			}
		}
}
