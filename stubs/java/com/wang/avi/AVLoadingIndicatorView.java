// A small working replacement, kept in stubs/, for the view of the loading-indicator
// library this app uses; that library is not served by any registry.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.indicators.BallPulseIndicator;

public class AVLoadingIndicatorView extends View {

    private final Indicator indicator = new BallPulseIndicator();

    public AVLoadingIndicatorView(Context context) {
        super(context);
        indicator.setCallback(this);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        // Attributes are ignored, so always a ball pulse; the library reads the indicator type and
        // colour from them.
        super(context, attrs);
        indicator.setCallback(this);
    }

    // Hides the view and stops its animation.
    public void hide() {
        setVisibility(GONE);
        indicator.stop();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    // Runs the animators only while this view is attached and shown (it and all its parents visible).
    private void updateAnimation() {
        if (isShown()) {
            if (!indicator.isRunning()) {
                indicator.start();
            }
        } else {
            indicator.stop();
        }
    }
}
