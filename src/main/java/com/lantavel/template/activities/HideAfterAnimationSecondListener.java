package com.lantavel.template.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAfterAnimationSecondListener extends AnimatorListenerAdapter {
    final SplashCountdown owner;

    HideAfterAnimationSecondListener(SplashCountdown owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.mainActivity.loadingHolder.setVisibility(View.GONE);
    }
}
