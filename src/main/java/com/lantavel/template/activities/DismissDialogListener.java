/*
 * Click listener that dismisses the dialog it was constructed with when its view is clicked,
 * leaving the underlying activity as it is.
 */
package com.lantavel.template.activities;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog.
 */
class DismissDialogListener implements View.OnClickListener 	{
	    
	final Main mainActivity;
	final Dialog dialog;
	
	DismissDialogListener(Main mainActivity,
			Dialog dialog) {
	        this.mainActivity = mainActivity;
			this.dialog = dialog;
	    }


	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
