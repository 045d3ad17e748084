/*
 * Shows and hides a spinner progress dialog in response to handler messages, so callers can post
 * SHOW_MESSAGE or HIDE_MESSAGE from any thread. The dialog work runs on the looper of the thread
 * that constructed the handler, because the constructor relies on the implicit no-argument Handler
 * constructor. Each show builds a new dialog and stores it in a field, and the hide path dismisses
 * that dialog. When the handler is cancelable, backing out of the dialog forwards to the supplied
 * CancelCallback.
 */
package app.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler{
    public final static int SHOW_MESSAGE = 1;
    public final static int HIDE_MESSAGE = 2;
    private ProgressDialog dialog;
    private Context context;
    private boolean cancelable;
    private CancelCallback callback;

    public ProgressHandler(Context context, CancelCallback callback,boolean cancelable){
        this.context = context;
        this.callback = callback;
        this.cancelable = cancelable;
    }

    private void showDialog(){
        // Without a context no dialog can be built, so show requests are ignored.
        if(context == null){
            return;
        }
        //SHOW_MESSAGE
        dialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_DARK);
        dialog.setCancelable(cancelable);
        dialog.setMessage("正在玩命加载...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if(cancelable){
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    callback.cancel();
                }
            });
        }
        // show() is wrapped because displaying a dialog can throw, for example when the activity's
        // window is no longer valid.
        if(!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancel(){
        //HIDE_MESSAGE
        try{
            // The null check covers a HIDE_MESSAGE that arrives before any show, or after a show
            // that was skipped for a null context.
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what){
            case SHOW_MESSAGE:
                showDialog();
                break;
            case HIDE_MESSAGE:
                cancel();
                break;
        }
    }
}
