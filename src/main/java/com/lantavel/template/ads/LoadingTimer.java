package com.lantavel.template.ads;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Pausable countdown timer.
 */
public abstract class LoadingTimer  {
    
    private final long millisInFuture;

    final long countDownInterval;
    
    private long remainingMillis;

    long finishTime;

    boolean cancelled = false;

    boolean paused = false;
    
    private Handler handler = new TimerHandler(this);

	/**
	 * @param millisInFuture The number of millis in the future from the call
	 *   to {@link #start()} until the countdown is done and {@link #onFinish()}
	 *   is called.
	 * @param countDownInterval The interval along the way to receive
	 *   {@link #onTick(long)} callbacks.
	 */
	public LoadingTimer(long millisInFuture, long countDownInterval) {
	    this.millisInFuture = millisInFuture;
	    this.countDownInterval = countDownInterval;
	}

	/**
	 * Cancel the countdown.
	 */
	public final void cancel() {
	    handler.removeMessages(1);
	    cancelled = true;
	}

	public long pause() {
	    // The time left is taken now, so resume() can start again from it. For example, 4000 ms
	    // left at pause gives a finishTime of now + 4000 on resume.
	    remainingMillis = finishTime - SystemClock.elapsedRealtime();
	    paused = true;
	    return remainingMillis;
	}

	/**
	 * Start the countdown.
	 */
	public synchronized final LoadingTimer start() {
	    // With zero or negative length, onFinish runs at once and no tick ever happens.
	    if (millisInFuture <= 0) {
	        onFinish();
	        return this;
	    }
	    finishTime = SystemClock.elapsedRealtime() + millisInFuture;
	    // The first message is posted before the flags are reset, while this lock is held, so the
	    // handler sees the updated flags.
	    handler.sendMessage(handler.obtainMessage(1));
	    cancelled = false;
	    paused = false;
	    return this;
	}

	public long resume() {
	    // This relies on pause() having set remainingMillis. Calling it without a pause uses 0,
	    // which finishes on the next message.
	    finishTime = SystemClock.elapsedRealtime() + remainingMillis;
	    paused = false;
	    // a tick still queued from before the pause would start a second chain beside this one
	    handler.removeMessages(1);
	    handler.sendMessage(handler.obtainMessage(1));
	    return remainingMillis;
	}

	/**
	 * Callback fired on regular interval.
	 * @param millisUntilFinished The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

}
