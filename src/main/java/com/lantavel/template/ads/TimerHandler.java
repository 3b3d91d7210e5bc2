package com.lantavel.template.ads;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Drives the ticks of a {@link LoadingTimer}.
 */
class TimerHandler extends Handler 	{
	    
	    
    final LoadingTimer timer;
	
	TimerHandler(LoadingTimer owner) {
	        timer = owner;
	    }
		
		
		@Override
		public void handleMessage(Message msg) {
			// The lock is the timer object, the same one start() takes.
			synchronized (timer) {
				// A paused timer drops this message. resume() posts a new one.
				if (timer.paused)
					return;
				final long millisLeft = timer.finishTime
						- SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					timer.onFinish();
				} else if (millisLeft < timer.countDownInterval) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(1), millisLeft);
				} else {
					final long lastTickStart = SystemClock.elapsedRealtime();
					timer.onTick(millisLeft);

					// take into account user's onTick taking time to execute
					long delay = lastTickStart + timer.countDownInterval
							- SystemClock.elapsedRealtime();

					// special case: user's onTick took more than interval to
					// complete, skip to next interval
					while (delay < 0)
						delay += timer.countDownInterval;

					// After cancel() no further tick is posted, but onFinish can still arrive from
					// a message already queued.
					if (!timer.cancelled) {
						sendMessageDelayed(obtainMessage(1), delay);
					}
				}
			}
		}
}
