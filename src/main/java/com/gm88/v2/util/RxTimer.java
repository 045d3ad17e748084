/*
 * Runs a listener on the main thread, either repeatedly or once after a delay, using RxJava
 * timers, and keeps the latest subscription so dispose can cancel it.
 */
package com.gm88.v2.util;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Wraps one RxJava subscription; starting a new interval disposes the one running before it.
 */
public class RxTimer {

	private Disposable disposable;

	public void dispose() {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	public void scheduleInterval(long initialDelay, long period, final TickListener listener) {
		dispose();
		// Ticks count up from 0 and arrive on the main thread; an error ends the sequence with no
		// callback.
		Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
			@Override
			public void onNext(@NonNull Long aLong) {
				if (null != listener) listener.onTick(aLong);
			}

			@Override
			public void onComplete() {

			}

			@Override
			public void onError(@NonNull Throwable e) {

			}

			@Override
			public void onSubscribe(@NonNull Disposable d) {
				// The handle is stored as soon as the subscription starts, so dispose works even
				// before the first tick.
				disposable = d;
			}
		});
	}

	public void scheduleDelay(long delay, final TickListener listener) {
		// Emits a single 0 after delay milliseconds; completion or an error then disposes the
		// stored subscription.
		Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
			@Override
			public void onNext(@NonNull Long aLong) {
				if (null != listener) {
					listener.onTick(aLong);
				}
			}

			@Override
			public void onComplete() {
				dispose();
			}

			@Override
			public void onError(@NonNull Throwable e) {

				dispose();

			}

			@Override
			public void onSubscribe(@NonNull Disposable d) {
				disposable = d;
			}
		});
	}

	public interface TickListener {
		void onTick(long number);
	}
}
