/*
 * Builds a dialog at 80% of the activity's display width that shows the given number with cancel
 * and call actions. The number is only displayed; what calling does is left entirely to onCall.
 * The constructor stores the values, and onCreate builds the views and wires the taps.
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
 * Shows a phone number; tv_call closes the dialog and runs onCall, tv_cancel only closes it.
 */
public class PhoneTellDialog extends Dialog {

    private Activity mContext;
    private TextView tv_phone, tv_cancel, tv_call;
    /**
     * Shown as given; a null phone leaves the TextView empty.
     */
    private String phone;
    private View.OnClickListener onCall;

    /**
     * setCancelable is never called, so the back key cancels the dialog without running onCall.
     */
    public PhoneTellDialog(Activity mContext, String phone, View.OnClickListener onCall) {
        super(mContext, R.style.mydialog);
        this.mContext = mContext;
        this.phone = phone;
        this.onCall = onCall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_phone_tell);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width comes from the activity's default display, which is why an Activity is
        // required; for example, 720 pixels gives 576.
        p.width = (int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.8); //宽度设置为屏幕的0.8
        window.setAttributes(p);

        tv_phone = findViewById(R.id.tv_phone);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_call = findViewById(R.id.tv_call);
        tv_phone.setText(phone);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCall runs after dismiss and receives tv_call as its view.
                dismiss();
                if (onCall != null) {
                    onCall.onClick(v);
                }
            }
        });
    }
}
