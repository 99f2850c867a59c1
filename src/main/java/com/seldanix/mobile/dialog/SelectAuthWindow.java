/*
 * Shows an authorization choice as a bottom PopupWindow over an otherwise empty, dimmed dialog.
 * The constructor builds and shows the dialog itself. Only once it is on screen does the show
 * listener inflate the popup and anchor it to the dialog's content view. The first two buttons
 * report index 0 or 1 to the ClickItem callback, and the third only closes. However the popup goes
 * away, its dismiss listener closes the host dialog 300 ms later, so closing the popup also closes
 * the dialog.
 */
package com.seldanix.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldanix.mobile.R;

public class SelectAuthWindow extends Dialog {
    PopupWindow cPopupWindow;
    Activity mContext;
    View view, emptyDialog;
    TextView tv_bt1, tv_bt2, tv_bt3;
    ClickItem ci;

    /**
     * Constructing the window displays it at once, so callers need not call show().
     */
    public SelectAuthWindow(Activity context, ClickItem ci) {
        super(context, R.style.TranslucentTheme);
        mContext = context;
        this.ci = ci;
        initDialog(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void initDialog(Context context) {
        // This empty layout becomes the anchor view that initPop shows the popup against.
        emptyDialog = LayoutInflater.from(context).inflate(R.layout.dialog_empty, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(emptyDialog);
        setCanceledOnTouchOutside(true);
        // The popup is built in onShow because showAtLocation needs the anchor view to be attached
        // to a window.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dia) {
                initPop();
            }
        });
        show();
    }

    public void initPop() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_select_auth_pop, null);

        tv_bt1 = view.findViewById(R.id.tv_bt1);
        tv_bt2 = view.findViewById(R.id.tv_bt2);
        tv_bt3 = view.findViewById(R.id.tv_bt3);
        // The popup is dismissed before the callback runs, so the dialog's delayed close is
        // already scheduled when ci.item is invoked.
        tv_bt1.setOnClickListener((v) -> {
            miss();
            if (ci != null) {
                ci.item(0);
            }
        });
        tv_bt2.setOnClickListener((v) -> {
            miss();
            if (ci != null) {
                ci.item(1);
            }
        });
        tv_bt3.setOnClickListener((v) -> {
            miss();
        });

        // Passing true makes the popup focusable. Together with outside touches, a tap outside it
        // dismisses it and so triggers the dialog close below.
        cPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cPopupWindow.setFocusable(true);
        cPopupWindow.setOutsideTouchable(true);
        cPopupWindow.update();
        ColorDrawable dw = new ColorDrawable(0x90000000);
        cPopupWindow.setBackgroundDrawable(dw);
        cPopupWindow.setAnimationStyle(R.style.share_pop);
        cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The Handler posts to the main thread's looper, where this listener runs, and
                // dismisses the dialog 300 ms after the popup goes.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                }, 300);
            }
        });
        cPopupWindow.showAtLocation(emptyDialog, Gravity.BOTTOM, 0, 0);

    }


    /**
     * The isShowing check means a second call does nothing instead of dismissing twice.
     */
    private void miss() {
        if (cPopupWindow != null && cPopupWindow.isShowing()) {
            cPopupWindow.dismiss();
        }
    }

    /**
     * Receives 0 for the first button and 1 for the second; the third button never calls it.
     */
    public interface ClickItem {
        void item(int index);
    }
}
