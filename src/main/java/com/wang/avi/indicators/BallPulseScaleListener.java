package com.wang.avi.indicators;

import android.animation.ValueAnimator;

/**
 * Feeds one animator's value into the scale of one dot.
 */
class BallPulseScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final BallPulseIndicator indicator;
    //index of the dot this listener scales
    final int index;

    BallPulseScaleListener(BallPulseIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Keeps the dot's current scale and redraws the indicator with it.
        indicator.scaleFloats[index] = (float) animation.getAnimatedValue();
        // Without this, the new scale would show only when something else caused a redraw.
        indicator.invalidateSelf();
    }
}
