/*
 * Shows a dimmed dialog that cancels on an outside touch as a backdrop and, once it is on screen,
 * a bottom-anchored popup with three buttons. Construction alone displays it: the constructor
 * calls initDialog, which calls show(), and the show listener then builds the popup in initPop.
 * The first two buttons close the popup and report index 0 or 1 to the ClickItem callback, and the
 * third only closes it. Any popup dismissal closes the dialog 300 ms later.
 */
package com.seldanix.mobile.util;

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

public class SelectWindow extends Dialog {
    ClickItem ci;
    View view;

    public SelectWindow(Activity mContext,ClickItem ci) {
        super(mContext, R.style.TranslucentTheme);
        // Set before initDialog, since that call shows the dialog and leads to initPop, whose
        // click handlers read ci.
        this.mContext=mContext;
        this.ci=ci;
         initDialog(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    View emptyDialog;

    TextView tv_bt1, tv_bt2, tv_bt3;
    Activity mContext;

    public void initDialog( Context context) {
        emptyDialog = LayoutInflater.from(context).inflate(R.layout.dialog_empty, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(emptyDialog);
        setCanceledOnTouchOutside(true);
        // The popup is built in onShow so emptyDialog is already attached to the dialog's window
        // when it serves as the anchor for showAtLocation.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dia) {
                initPop();
            }
        });
        show();
    }

    PopupWindow cPopupWindow;

    public void initPop() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_select_pop, null);

        tv_bt1 = view.findViewById(R.id.tv_bt1);
        tv_bt2 = view.findViewById(R.id.tv_bt2);
        tv_bt3 = view.findViewById(R.id.tv_bt3);

        cPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);// 可点击
        cPopupWindow.setFocusable(true); // 获取焦点，点击屏幕或物理按键后窗口消失
        cPopupWindow.setOutsideTouchable(true);// 触摸窗口外部焦点被移除
        cPopupWindow.update();//设置这个才能实时刷新
        ColorDrawable dw = new ColorDrawable(0x90000000);
        cPopupWindow.setBackgroundDrawable(dw);
        cPopupWindow.setAnimationStyle(R.style.share_pop);

        tv_bt1.setOnClickListener(v -> {
            miss();
            if(null!=ci){
                ci.item(0);
            }
        });
        tv_bt2.setOnClickListener(v -> {
            miss();
            if(null!=ci){
                ci.item(1);
            }
        });
        // The third button reports nothing to ci; it only closes the popup.
        tv_bt3.setOnClickListener(v -> miss());
        cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup by any route, button or outside touch, lands here and takes
                // the dialog down after a 300 ms delay. The Handler posts to the looper of the
                // thread running this listener.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 300);

            }

        });
        cPopupWindow.showAtLocation(emptyDialog, Gravity.BOTTOM, 0, 0);
    }

    private void miss() {
        if (null != cPopupWindow) {
            if (cPopupWindow.isShowing()) {
                cPopupWindow.dismiss();
            }
        }
    }

    /**
     * Receives 0 for tv_bt1 and 1 for tv_bt2, called after the popup has been dismissed.
     */
    public  interface ClickItem{
        public  void item(int index);
    }
}
