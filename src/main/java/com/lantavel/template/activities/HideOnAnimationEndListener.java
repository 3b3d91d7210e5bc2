/*
 * Animator listener that sets Main's loadingHolder to GONE when the animation it is attached to
 * ends, so the faded holder stops taking layout space and touches.
 */
package com.lantavel.template.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the loading holder once its animation ends.
 */
class HideOnAnimationEndListener extends AnimatorListenerAdapter 	{
	    
	final Main mainActivity;
	
	HideOnAnimationEndListener(Main mainActivity) {
	        this.mainActivity = mainActivity;
	    }

		@Override
		public void onAnimationEnd(
				Animator animation) {
			super.onAnimationEnd(animation);
			mainActivity.loadingHolder.setVisibility(View.GONE);
		}
}
