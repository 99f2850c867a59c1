/*
 * The dialog builds its window in onCreate, which runs on the first show. It hands the agree tap
 * back through the View.OnClickListener given to the constructor.
 */
package com.seldanix.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldanix.mobile.R;

/**
 * Asks the user to accept the agreements before logging in. tv_right closes the dialog and runs
 * onAgree; tv_left only closes it.
 */
public class AgreeTipDialog extends Dialog {

    private Activity mContext;
    private TextView tv_left, tv_right;
    private View.OnClickListener onAgree;

    public AgreeTipDialog(Activity mContext, View.OnClickListener onAgree) {
        super(mContext, R.style.mydialog);
        this.mContext = mContext;
        this.onAgree = onAgree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because a window feature cannot
        // be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agree_tip);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is 80% of the activity's display width; for example, 1080 px gives 864.
        p.width = (int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.8); //宽度设置为屏幕的0.8
        window.setAttributes(p);

        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onAgree runs, and onAgree receives tv_right as
                // its view. With a null onAgree, the tap just closes the dialog.
                dismiss();
                if (onAgree != null) {
                    onAgree.onClick(v);
                }
            }
        });
    }
}
