// Stand-in for RxFFmpeg (not served): turns a command's stream into finish/progress/cancel/error callbacks.
package io.microshow.rxffmpeg;

import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;

public abstract class RxFFmpegSubscriber implements FlowableSubscriber<RxFFmpegProgress>, Disposable {

    private Subscription upstream;
    private volatile boolean disposed;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onSubscribe(Subscription s) {
        if (upstream != null || disposed) {
            s.cancel();
            return;
        }
        upstream = s;
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(RxFFmpegProgress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        if (upstream != null) {
            upstream.cancel();
        }
        onCancel();
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
