/*
 * Draws three balls in a row that pulse in turn. onCreateAnimators builds one endlessly repeating
 * 750 ms animator per ball, running from scale 1 down to 0.3 and back. The animators start 120,
 * 240 and 360 ms late, and each is registered with a listener that is given its ball index. draw
 * reads scaleFloats to scale each ball about its own centre.
 */
package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class BallPulseIndicator extends Indicator {

    //scale of each circle
    float[] scaleFloats = new float[]{1, 1, 1};

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();

        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < delays.length; i++) {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new BallPulseScaleListener(this, i));
            animators.add(scaleAnim);
        }
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Three diameters plus two 4-pixel gaps fit the shorter side. For a 100x100 view, the
        // radius is (100-8)/6 ≈ 15.33 and the first centre is at 50 - 34.67 ≈ 15.33. The centres
        // are 34.67 apart, at about 15.33, 50 and 84.67.
        float radius = (Math.min(getWidth(), getHeight()) - 8.0f) / 6.0f;
        float x = getWidth() / 2 - (radius * 2 + 4);
        float y = getHeight() / 2;

        for (int i = 0; i < 3; i++) {
            // save and restore stop each ball's translate and scale from carrying over to the next
            // ball.
            canvas.save();

            float translateX = x + radius * 2 * i + 4 * i;
            canvas.translate(translateX, y);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);

            canvas.restore();
        }
    }
}
