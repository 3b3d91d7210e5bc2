/*
 * Click listener that makes a button behave like the system back key by calling onBackPressed on
 * the StringsForNumbersActivity it holds.
 */
package com.lantavel.template.activities;

import android.view.View;

/**
 * Forwards the click to onBackPressed.
 */
class BackPressClickListener implements View.OnClickListener 	{
	    
	final StringsForNumbersActivity activity;
	
	BackPressClickListener(StringsForNumbersActivity activity) {
	        this.activity = activity;
	    }


	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
