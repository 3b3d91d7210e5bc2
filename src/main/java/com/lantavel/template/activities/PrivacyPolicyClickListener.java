/*
 * Click listener that starts PrivacyPolicyActivity on top of Main with a plain explicit intent; no
 * flags or result code are used, so back returns to Main.
 */
package com.lantavel.template.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the privacy policy screen.
 */
class PrivacyPolicyClickListener implements View.OnClickListener 	{
	    
	final Main mainActivity;
	
	PrivacyPolicyClickListener(Main mainActivity) {
	        this.mainActivity = mainActivity;
	    }


		@Override
		public void onClick(View v) {

			Intent policyIntent = new Intent(mainActivity, PrivacyPolicyActivity.class);
			mainActivity.startActivity(policyIntent);
		}
}
