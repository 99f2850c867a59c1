/*
 * Shows a success notice that closes itself after a three-second countdown or when the confirm
 * button is pressed. Both paths call the Click callback and then dismiss. dismiss cancels the
 * timer, so pressing the button stops the countdown and the callback is not called again. The back
 * key and outside touches are consumed, which leaves only those two ways to close it.
 */
package com.seldanix.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldanix.mobile.R;

/**
 * Description: 成功后
 */

public class DoneSuccessDialog extends Dialog {

    private Activity mContext;
    private TextView tv_txt1, tv_txt2, tv_ok, tv_time;
    private Click mListener;


    /**
     * Picks the message pair: 0 gives the account-unlock text, 2 the password-change text, and any
     * other value the password-reset text.
     */
    int type = 0;

    public DoneSuccessDialog(Activity mContext, int type, Click click) {
        super(mContext);
        this.mContext = mContext;
        this.type = type;
        this.mListener = click;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_done_success);
        Window window = getWindow();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); //获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        window.setAttributes(p);
        tv_txt1 = findViewById(R.id.tv_txt1);
        tv_txt2 = findViewById(R.id.tv_txt2);
        tv_ok = findViewById(R.id.tv_ok);
        tv_time = findViewById(R.id.tv_time);
        if (type == 0) {
            tv_txt1.setText("账号解锁成功");
            tv_txt2.setText("请重新登录");
        } else if (type == 2) {
            tv_txt1.setText("密码修改成功");
            tv_txt2.setText("请使用新密码登录");
        } else {
            tv_txt1.setText("密码重置成功");
            tv_txt2.setText("请使用新密码登录");
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.click();
                }
                dismiss();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void show() {
        // tv_time is looked up in onCreate, which the first super.show() runs, so it is set before
        // the timer's first tick.
        super.show();
        countDownTimer.start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    private CountDownTimer countDownTimer =
            new CountDownTimer(3100, 1000) {
                public void onTick(long millisUntilFinished) {
                    tv_time.setText(((int) (millisUntilFinished / 1000)) + "秒后自动跳转");
                }

                public void onFinish() {
                    if (mListener != null) {
                        mListener.click();
                    }
                    dismiss();
                }
            };

    @Override
    public void dismiss() {
        // Cancelling here stops a pending onFinish from calling the callback again after the
        // dialog has already been closed.
        countDownTimer.cancel();
        super.dismiss();
    }

    public interface Click {
        public void click();
    }

}
