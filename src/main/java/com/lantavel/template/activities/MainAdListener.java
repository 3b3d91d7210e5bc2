/*
 * Video lifecycle callback bound to Main that, when a video ad ends, does nothing beyond the
 * default behaviour.
 */
package com.lantavel.template.activities;

import com.google.android.gms.ads.VideoController;

class MainAdListener extends VideoController.VideoLifecycleCallbacks {
	final Main mainActivity;
	
	MainAdListener(Main mainActivity) {		
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onVideoEnd() {
		super.onVideoEnd();
	}
}
