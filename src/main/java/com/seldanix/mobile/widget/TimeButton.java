package com.seldanix.mobile.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * SMS-code button with a 60 s countdown. init() disables it and shows the seconds left; at 0 it
 * shows its own text again and is enabled. isNomal() is false while counting.
 */
public class TimeButton extends TextView {

    private static final long TOTAL_TIME = 60 * 1000;
    private static final long STEP_TIME = 1000;

    private EditText mEt;
    private CountDownTimer mTimer;
    private boolean isNomal = true;
    private CharSequence mNormalText;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The field this button sends a code for.
     */
    public void setEt(EditText et) {
        mEt = et;
    }

    public boolean isNomal() {
        return isNomal;
    }

    /**
     * Builds a fresh 60 s timer, cancelling any running one.
     */
    public void initTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(TOTAL_TIME, STEP_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getTimeText(Math.round(millisUntilFinished / 1000f)));
            }

            @Override
            public void onFinish() {
                isNomal = true;
                setText(mNormalText);
                setEnabled(true);
            }
        };
    }

    /**
     * Starts the countdown.
     */
    public void init() {
        if (mTimer == null) {
            initTimer();
        }
        if (isNomal) {
            mNormalText = getText();
        }
        isNomal = false;
        setEnabled(false);
        setText(getTimeText(TOTAL_TIME / 1000));
        mTimer.start();
    }

    private String getTimeText(long seconds) {
        return "重新获取(" + seconds + "s)";
    }

    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
