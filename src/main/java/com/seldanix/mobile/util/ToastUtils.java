package com.seldanix.mobile.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.seldanix.mobile.R;

/**
 * App toasts. One toast shows at a time: a new one replaces the last, and cancelToast hides it.
 * Calls from other threads (the JS bridge) are posted to the main thread.
 */
public class ToastUtils {
    private static Toast toast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String msg) {
        showText(context, msg);
    }

    public static void showToast(Context context, String msg) {
        showText(context, msg);
    }

    private static void showText(final Context context, final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override public void run() {
                    showText(context, msg);
                }
            });
            return;
        }
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The tip toast of layout dialog_toast_tips, placed like BaseActivity.showToast(String): a third
     * of the screen height from the top, the text a third of the screen wide.
     */
    public static void showToastCustomTip(final Context context, final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override public void run() {
                    showToastCustomTip(context, msg);
                }
            });
            return;
        }
        cancelToast();
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_toast_tips, null);
        TextView tv = root.findViewById(R.id.tv_title);
        tv.setText(msg);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        tv.setWidth(wm.getDefaultDisplay().getWidth() / 3);
        toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 3);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(root);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
