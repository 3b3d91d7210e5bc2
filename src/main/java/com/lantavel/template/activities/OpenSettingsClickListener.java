/*
 * Click listener that logs the press and starts MainSettingsActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lantavel.template.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * Returns to the main settings screen.
 */
class OpenSettingsClickListener implements View.OnClickListener 	{
	    
	final StringsForNumbersActivity activity;
	
	OpenSettingsClickListener(StringsForNumbersActivity activity) {
	        this.activity = activity;
	    }


		@Override
		public void onClick(View v) {
			Log.v("BACK_INTENT", "SAVE BUTTON");
			Intent settingsIntent = new Intent(activity, MainSettingsActivity.class);
			// If settings is already in the task, the screens above it, including this one, are
			// closed rather than a second copy being stacked on top.
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(settingsIntent);
		}
}
