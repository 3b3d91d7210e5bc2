package com.wang.avi.a;

import android.animation.ValueAnimator;

class a_2 implements ValueAnimator.AnimatorUpdateListener {

    final b_2 indicator;
    //index of the dot this listener scales
    final int index;

    a_2(b_2 indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Keeps the dot's current scale and redraws the indicator with it.
        indicator.h[index] = (float) animation.getAnimatedValue();
        indicator.invalidateSelf();
    }
}
