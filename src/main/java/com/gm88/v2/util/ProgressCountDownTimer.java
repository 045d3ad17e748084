/*
 * Adapts Android's CountDownTimer to a listener that receives the timer itself with each callback,
 * so one TickListener can serve several timers and tell them apart. The ticks only begin after the
 * caller invokes start() on the timer. Both callbacks are skipped silently when no listener was
 * given.
 */
package com.gm88.v2.util;

import android.os.CountDownTimer;

/**
 * 倒计时，把每次计时和结束回调给 TickListener
 */
public class ProgressCountDownTimer extends CountDownTimer {

    public interface TickListener {
        void onTimerTick(ProgressCountDownTimer timer, long millisUntilFinished);

        void onTimerFinished(ProgressCountDownTimer timer);
    }

    private final TickListener listener;

    /**
     * The listener may be null; the timer still counts down, but nothing is reported.
     */
    public ProgressCountDownTimer(long millisInFuture, long countDownInterval, TickListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTimerTick(this, millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onTimerFinished(this);
        }
    }
}
