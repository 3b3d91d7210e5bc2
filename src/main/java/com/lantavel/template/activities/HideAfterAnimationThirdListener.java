package com.lantavel.template.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAfterAnimationThirdListener extends AnimatorListenerAdapter {
    final SplashCountdown owner;

    HideAfterAnimationThirdListener(SplashCountdown owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.mainActivity.loadingHolder.setVisibility(View.GONE);
    }
}
