/*
 * Shows a full-screen transparent loading dialog that plays an animated GIF from the app's assets.
 * A Handler cycles one to three dots every 500 ms while the dialog is visible. The view is built
 * in the constructor instead of onCreate, so it exists before the first show(). Touches on the
 * dialog are consumed, and whether the back key cancels it is fixed at construction.
 * adjustFullScreen is a separate static helper that lays a window out into the display cutout.
 */
package com.seldanix.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldanix.mobile.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CustomerProgressDialog extends Dialog {

    private TextView tv_msg;
    private ImageView iv_route;
    private TextView tv_point;
    private Context ct;

    /**
     * Number of dots shown. It runs 1 to 3 while animating and goes back to 0 once the dialog is
     * hidden.
     */
    private int num = 0;
    /**
     * Defaults to true, so the one-argument constructor gives a dialog that the back key can
     * cancel.
     */
    private boolean canBack = true;
    GifDrawable gifDrawable;
    GifImageView gifImageView;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so that
     * thread must have one, such as the main thread. Each message advances the dots and schedules
     * the next one 500 ms later, which keeps the loop going.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Wraps after three dots: num goes 1, 2, 3, is then reset to 0, and the increment
            // makes it 1 again.
            if (num >= 3) {
                num = 0;
            }
            num++;
            if (num == 1) {
                tv_point.setText(".");
            } else if (num == 2) {
                tv_point.setText("..");
            } else if (num == 3) {
                tv_point.setText("...");
            }
            // Once the dialog is hidden, the loop stops scheduling and clears num, so the next
            // show starts at one dot.
            if (isShowing()) {
                CustomerProgressDialog.this.handler.sendEmptyMessageDelayed(0, 500);
            } else {
                num = 0;
            }
        }
    };


    public CustomerProgressDialog(Context ct) {
        super(ct, R.style.mydialog_trans);
        this.ct = ct;
        initView();
    }


    public CustomerProgressDialog(Context ct, boolean canBack) {
        super(ct, R.style.mydialog_trans);
        this.ct = ct;
        // Set before initView, so setCancelable there sees the caller's choice.
        this.canBack = canBack;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        View view = View.inflate(ct, R.layout.dialog_main_progress, null);
        setContentView(view);
        tv_msg = findViewById(R.id.tv_msg);
        iv_route = findViewById(R.id.iv_route);
        tv_point = findViewById(R.id.tv_point);
        setCancelable(canBack);

        gifImageView = view.findViewById(R.id.gifImageView);
        try {
            AssetFileDescriptor afd = ct.getAssets().openFd("loading.gif");
            gifDrawable = new GifDrawable(afd);
            gifImageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifDrawable.start();
    }

    private void initAnim() {
    }

    @Override
    public void show() {
        super.show();
        // Removing pending messages before sending a new one keeps a repeated show() from running
        // two dot loops at once.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setMessage(String msg) {
    }


    /**
     * Returning true skips Dialog's default handling, so touches outside do not cancel the dialog.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;

    }

    private void hideNavigationBar() {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

    }


    /**
     * 设置全屏, 如果有刘海, 防止适配
     */
    public static void adjustFullScreen(Window window) {
        // Returns unchanged on a null window or below Android P, where the cutout mode field does
        // not exist.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Short-edges mode lets content extend into a cutout on the short screen edges. The layout
        // flags draw the content behind the status bar.
        layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(layoutParams);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
