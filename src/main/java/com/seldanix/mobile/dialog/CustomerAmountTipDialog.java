/*
 * Shows a modal tip with a message from the caller and one button that closes it. The dialog is
 * 80% of the screen width. The back key and touches are consumed, so only the button can close it.
 */
package com.seldanix.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldanix.mobile.R;

public class CustomerAmountTipDialog extends Dialog {


    private Activity mContext;
    private TextView tv_content;
    private TextView tv_right;


    private String content;

    /**
     * Only stores the message. The views are looked up and filled in onCreate, which runs the
     * first time the dialog is shown.
     */
    public CustomerAmountTipDialog(Activity mContext, String content) {
        super(mContext, R.style.mydialog);
        this.mContext = mContext;
        this.content = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_customer_amount_tips);
        Window window = getWindow();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); //获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // For example, a display 1080 pixels wide gives 864. The cast drops any fraction.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        window.setAttributes(p);

        tv_content = findViewById(R.id.tv_content);
        tv_right = findViewById(R.id.tv_right);

        tv_content.setText(content);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

    }


    /**
     * Swallowing the back key keeps the dialog open until the button is pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returning true skips Dialog's own handling, so a touch outside the window does not cancel
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
