/*
 * Shows long toasts using the application context, and can be called from any thread. showToast
 * resolves a string resource. showOnMainThread drops empty text and, when called off the main
 * thread, posts to a Handler on the main looper. showToastNow cancels the toast kept in the static
 * field before showing the new one, so rapid calls replace each other instead of queueing.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.gm88.game.SampleApplication;

public class ToastUtils {

    static Toast toast; //增加短时间内多次调用的对toast的合并显示。

    protected static void showToastNow(String str) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = Toast.makeText(SampleApplication.getAppContext(), str, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showToast(int str) {
        String toastStr = SampleApplication.getAppContext().getResources().getString(str);
        showOnMainThread(toastStr);
    }

    public static void showOnMainThread(final String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastNow(str);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    showToastNow(str);
                }
            });
        }
    }
}
