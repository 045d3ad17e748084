/*
 * Requests runtime permissions through AndPermission and exposes each request as an RxJava
 * Observable. A request starts only when the Observable is subscribed, and each subscription
 * starts a new one. A grant emits true, and a denial emits an error whose message lists the denied
 * permissions as JSON. The class is a lazily created singleton that holds no state beyond its own
 * instance.
 */
package com.gm88.v2.util;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class PermissionManager {

    private static PermissionManager instance ;

    private PermissionManager() {

    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both saw null from each creating one.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for phone state and external storage read and write together. The rationale is shown
     * through the caller's listener, or through the library's default dialog on the given activity
     * when rationaleListener is null.
     */
    public Observable<Boolean> requestStoragePermissions(
            final Activity activity, final RationaleListener rationaleListener) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                // The application context drives the request, and the activity is used only to
                // show the rationale dialog. Both requests in this class use request code 101.
                AndPermission.with(activity.getApplication())
                        .requestCode(101)
                        .permission(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                        .rationale(rationaleListener == null ?
                                new RationaleListener() {
                                    @Override
                                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                        AndPermission.rationaleDialog(activity, rationale).show();
                                    }
                                } : rationaleListener)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // A grant produces the value true.
                                emitter.onNext(true);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // A denial ends the stream with an error whose message carries the
                                // denied permission names as a JSON array.
                                emitter.onError(new Throwable("request permission fail " + new Gson().toJson(deniedPermissions)));
                            }
                        })
                        .start();
            }
        });

    }

    /**
     * Asks for the camera permission only and always uses the default rationale dialog.
     */
    public Observable<Boolean> requestCameraPermission(final Activity activity) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                AndPermission.with(activity.getApplication())
                        .requestCode(101)
                        .permission(Manifest.permission.CAMERA)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(activity, rationale).show();
                            }
                        })
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                emitter.onNext(true);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                emitter.onError(new Throwable("request permission fail " + new Gson().toJson(deniedPermissions)));
                            }
                        })
                        .start();
            }
        });

    }



}
