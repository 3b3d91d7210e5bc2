// A small working replacement, kept in stubs/, for the indicator base class of the
// loading-indicator library this app uses; that library is not served by any registry.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class Indicator extends Drawable implements Animatable {

    private final Paint paint = new Paint();
    // Empty until the first start() creates the animators.
    private ArrayList<ValueAnimator> animators = new ArrayList<>();

    public Indicator() {
        // Always white here; the library's indicator also lets its colour be set.
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    public abstract void draw(Canvas canvas, Paint paint);

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    @Override
    public void start() {
        if (animators.isEmpty()) {
            animators = onCreateAnimators();
        }
        for (ValueAnimator animator : animators) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        for (ValueAnimator animator : animators) {
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        for (ValueAnimator animator : animators) {
            // isStarted also covers an animator still waiting out its start delay.
            if (animator.isStarted()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
