/*
 * Base RxJava subscriber for requests that ties its lifetime to an activity and, optionally, to a
 * trigger view. When it is built with a live activity it registers with ActivitySubscriptions, and
 * a given view becomes non-clickable and non-focusable until the request ends. Subclasses supply
 * onNext. Both onCompleted and onError re-enable the view and remove the registration, and onError
 * first turns the failure into a toast. cancel() is the CancelCallback entry point; it deregisters
 * and unsubscribes.
 */
package app.request;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import api.ActivitySubscriptions;
import api.ApiException;
import app.progress.CancelCallback;
import app.common.NetUtils;

import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ToastUtils;
import com.umeng.umcrash.UMCrash;

import rx.Subscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * base subscriber for request
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> implements CancelCallback{
    /**
     * Fallback toast text for unclassified errors; when it is null or empty, a generic message is
     * shown instead.
     */
    protected String errorMessage;
    private View view;
    private Activity activity;

    public BaseSubscriber(){
    }

    /**
     * A null or finishing activity leaves the activity field null and skips registration.
     */
    public BaseSubscriber(Activity activity) {
        if(activity != null && !activity.isFinishing()){
            this.activity = activity;
            ActivitySubscriptions.addSubscription(activity,this);
        }
    }

    public BaseSubscriber(Activity activity,String errorMessage) {
        this.errorMessage = errorMessage;
        if(activity != null && !activity.isFinishing()){
            this.activity = activity;
            ActivitySubscriptions.addSubscription(activity,this);
        }
    }

    /**
     * The view is disabled even when the activity is null or finishing; it becomes usable again
     * only through onCompleted or onError.
     */
    public BaseSubscriber(Activity activity,View view) {
        this.view = view;
        if(activity != null && !activity.isFinishing()){
            this.activity = activity;
            ActivitySubscriptions.addSubscription(activity,this);
        }

        if(view != null){
            view.setClickable(false);
            view.setFocusable(false);
        }

    }

    @Override
    public void cancel() {
        ActivitySubscriptions.removeSubscription(activity,this);
        // The guard avoids unsubscribing a second time when the subscription has already ended.
        if(!isUnsubscribed()){
            unsubscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
        if(view!=null){
            LogUtil.logDebug("按钮生效");
            view.setClickable(true);
            view.setFocusable(true);
        }
        ActivitySubscriptions.removeSubscription(activity,this);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Timeouts, refused connections and failed host lookups share one network message, and an
        // ApiException shows its own message. Only other errors go to the crash reporter along
        // with the request info, and then errorMessage or the generic text is shown.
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
        if(view!=null){
            LogUtil.logDebug("按钮生效");
            view.setClickable(true);
            view.setFocusable(true);
        }
        ActivitySubscriptions.removeSubscription(activity,this);
    }
}
