/*
 * RxJava subscriber that shows a loading indicator for the length of a request and ties the
 * request to an activity. Every constructor registers with ActivitySubscriptions and builds a
 * non-cancelable ProgressHandler. onStart posts a show message to that handler, while onCompleted
 * or onError post a hide message and then drop the handler, so any later show or hide does
 * nothing. A given trigger view stays disabled until the request ends. cancel() deregisters and
 * unsubscribes, as in BaseSubscriber but without its activity checks.
 */
package app.request;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ActivitySubscriptions;
import api.ApiException;
import app.progress.CancelCallback;
import app.progress.ProgressHandler;
import app.common.NetUtils;

import com.gm88.v2.util.ToastUtils;
import com.umeng.umcrash.UMCrash;

import rx.Subscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class LoadingSubscriber<T> extends Subscriber<T> implements CancelCallback{
    private ProgressHandler progressHandler;
    /**
     * When non-null, the refresh layout's spinner is used in place of the dialog.
     */
    private SwipeRefreshLayout refreshLayout;
    private Activity activity;
    private View view;
    private String errorMessage;

    public LoadingSubscriber(Activity activity){
        this.activity = activity;
        // The handler binds to the constructing thread's looper, so the subscriber must be built
        // on a thread that has one, normally the main thread. Passing false means the dialog
        // cannot be backed out of, so its cancel listener to this subscriber is not installed.
        progressHandler = new ProgressHandler(activity,this,false);
        ActivitySubscriptions.addSubscription(activity, this);
    }


    public LoadingSubscriber(Activity activity,String errorMessage){
        this.activity = activity;
        this.errorMessage = errorMessage;
        progressHandler = new ProgressHandler(activity,this,false);
        ActivitySubscriptions.addSubscription(activity, this);
    }

    /**
     * Unlike BaseSubscriber, this also calls setEnabled(false); onCompleted and onError restore
     * all three flags.
     */
    public LoadingSubscriber(Activity activity,View view) {
        this.activity = activity;
        this.view = view;
        if (view != null) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setFocusable(false);
        }
        progressHandler = new ProgressHandler(activity, this, false);
        ActivitySubscriptions.addSubscription(activity, this);
    }

    @Override
    public void cancel() {
        ActivitySubscriptions.removeSubscription(activity,this);
        if(!isUnsubscribed()){
            unsubscribe();
        }
    }

    /**
     * Hiding goes through a handler message so the dismiss runs on the handler's thread. Nulling
     * the field makes a repeated hide a no-op and also stops any later showLoading from posting a
     * show.
     */
    protected void hideLoading() {
        if(refreshLayout != null && refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }

        if(progressHandler != null){
            progressHandler.obtainMessage(ProgressHandler.HIDE_MESSAGE).sendToTarget();
            progressHandler = null;
        }
    }

    /**
     * The refresh layout takes priority over the dialog, and the dialog is skipped once
     * hideLoading has cleared the handler.
     */
    protected void showLoading(){
        if(refreshLayout != null){
            refreshLayout.setRefreshing(true);
        }else if (progressHandler != null) {
            progressHandler.obtainMessage(ProgressHandler.SHOW_MESSAGE).sendToTarget();
        }
    }

    @Override
    public void onCompleted() {
        ActivitySubscriptions.removeSubscription(activity,this);
        hideLoading();
        if(view != null){
            view.setClickable(true);
            view.setEnabled(true);
            view.setFocusable(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Same classification as BaseSubscriber: one shared network message, the ApiException's
        // own message, or, after crash logging, errorMessage or the generic text.
        if(e instanceof SocketTimeoutException){
            //超时
            ToastUtils.showOnMainThread("网络不给力,请稍后再试");
        }else if(e instanceof ConnectException){
            //连接错误
            ToastUtils.showOnMainThread("网络不给力,请稍后再试");
        }else if(e instanceof UnknownHostException){
            //域名解析失败
            ToastUtils.showOnMainThread("网络不给力,请稍后再试");
        }else if(e instanceof ApiException) {
            ToastUtils.showOnMainThread(e.getMessage());
        }else {
            UMCrash.generateCustomLog(e, "request_error:" + NetUtils.getRequestInfo(true));
            ToastUtils.showOnMainThread(TextUtils.isEmpty(errorMessage) ? "未知错误" : errorMessage);
        }
        // The indicator is hidden on failure as well as on completion, since under the Rx contract
        // onCompleted does not follow onError.
        hideLoading();
        if(view != null){
            view.setClickable(true);
            view.setEnabled(true);
            view.setFocusable(true);
        }
        ActivitySubscriptions.removeSubscription(activity, this);
    }

    /**
     * Runs when the subscription starts and before the request emits anything, so the indicator
     * covers the whole request.
     */
    @Override
    public void onStart() {
        //showProgress
        showLoading();
    }


}
