/*
 * Click listener that closes the given dialog first and then launches CustomizeActivity from the
 * settings screen with request code 10001, so the result comes back to that activity's
 * onActivityResult.
 */
package com.lantavel.template.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Dismisses the dialog and opens the customize screen.
 */
class CustomizeClickListener implements View.OnClickListener 	{
	    
	final MainSettingsActivity settingsActivity;
	final Dialog dialog;
	
	CustomizeClickListener(MainSettingsActivity settingsActivity,
			Dialog dialog) {
	        this.settingsActivity = settingsActivity;
			this.dialog = dialog;
	    }


	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent i = new Intent(settingsActivity, CustomizeActivity.class);
		settingsActivity.startActivityForResult(i, 10001);
	}
}
