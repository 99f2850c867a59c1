/*
 * Runs the account-unlock screen: the user types a bound phone number, requests a verification
 * code, types the code and submits. Requesting a code takes two posts in order: sendcodecheck
 * posts the number to UNLOCKCHECK, keeps the returned hashToken and then calls sendcode, which
 * posts number, type and hashToken to SENDCODE. A successful send starts the TimeButton countdown
 * and sets isSend. The confirm button is enabled only while both fields hold text and isSend is
 * true. unlock posts number, hashToken and code to ACCUNLOCK, showing a loading row while it
 * waits, and on success shows a dialog that moves to LoginActivity.
 */
package com.seldanix.mobile.activity.login;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.dialog.DoneSuccessDialog;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.request.RequestLogin;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.util.VerifyCheck;
import com.seldanix.mobile.widget.EditTextWithDel;
import com.seldanix.mobile.widget.TimeButton;
import com.seldanix.mobile.widget.loginEdittext.PhoneFormat;

/**
 * 账户解锁
 */

public class AccUnLockActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditTextWithDel et_phone;
    @Bind(R.id.et_code)
    EditTextWithDel et_code;
    @Bind(R.id.tv_send_code)
    TimeButton tv_send_code;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.ll_oking)
    LinearLayout ll_oking;
    @Bind(R.id.tv_loading)
    TextView tv_loading;
    /**
     * Becomes true after the first successful code send and is never reset, so later edits can
     * enable the confirm button without another send.
     */
    boolean isSend = false;
    /**
     * Token from the unlock check; sendcode and unlock both send it, so it stays empty until a
     * check succeeds.
     */
    String hashToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //防截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_accunlock);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_phone.addTextChangedListener(tw);
        et_code.addTextChangedListener(tw1);
        et_phone.setLine(line1);
        et_code.setLine(line2);
        tv_send_code.setEt(et_phone);
        SpannableString ss = new SpannableString("请输入已绑定的手机号");
        // Passing 14 with true sizes only the hint text at 14 density-independent pixels, apart
        // from the field's own text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_phone.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("请输入收到的验证码");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(14, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_code.setHint(new SpannedString(ss1));
        // Limits keyboard input on the phone field to the ten digits.
        et_phone.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] data = "1234567890".toCharArray();
                return data;
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @Override
    public void onNetChanged(boolean oldStatus, boolean newStatus) {

    }

    /**
     * Watches the phone field: it recomputes the confirm button's state, then lets
     * PhoneFormat.onTextChanged344 reformat the number.
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_phone.getText().toString().length() >= 1 && et_code.getText().toString().length() >= 1 && isSend) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }
            PhoneFormat.onTextChanged344(et_phone, s.toString(), start, before);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Watches the code field: it re-evaluates both the send-code and the confirm buttons on each
     * change to the code.
     */
    TextWatcher tw1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The length test counts the separating spaces, while the mobile check strips them; 11
            // digits with two spaces give 13, the minimum. The button is enabled only while
            // tv_send_code.isNomal() also returns true.
            if (et_phone.getText().toString().length() >= 13 && VerifyCheck.isMobileNO(et_phone.getText().toString().replaceAll(" ", ""))&&tv_send_code.isNomal()) {
                tv_send_code.setEnabled(true);
            } else {
                tv_send_code.setEnabled(false);
            }
            if (et_phone.getText().toString().length() >= 1 && et_code.getText().toString().length() >= 1&&isSend) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_send_code:
                // Taps that UIManager.isFastDoubleClick500 reports as a fast repeat are ignored,
                // so a double tap does not send the check twice.
                if (!UIManager.isFastDoubleClick500()) {
                    sendcodecheck();
                }
                break;
            case R.id.tv_ok:
                // tv_ok is enabled only after a successful send, which is what makes hashToken set
                // by the time unlock reads it.
                unlock();
                break;
        }
    }

    private void sendcodecheck() {
        // Validation stops at the first problem with a toast and sends nothing.
        if (StringUtil.isEmpty(et_phone.getText().toString())) {
            showToast("请先填写手机号");
            return;
        }
        if (!VerifyCheck.isMobileNO(et_phone.getText().toString().replaceAll(" ", ""))) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        RequestLogin login = new RequestLogin(et_phone.getText().toString().replaceAll(" ", ""));
        // Type "02" goes with each of the three requests on this screen.
        login.setType("02");
        ApiUtils.doPost(getContext(), ApiInit.UNLOCKCHECK, login, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {
                // Only the progress dialog is closed on failure; hashToken and isSend stay as they
                // were.
                dismissProgressDialog();
            }

            @Override
            public void success(RsponseBean data) {
                dismissProgressDialog();
                if (data.isSucess()) {
                    // The token is stored before sendcode runs because sendcode builds its request
                    // from it.
                    hashToken = data.data.hashToken;
                    sendcode();
                } else {
                    showToast(data.message);
                }
            }
        });
    }

    private void sendcode() {
        RequestLogin login = new RequestLogin(et_phone.getText().toString().replaceAll(" ", ""), "02", hashToken);
        ApiUtils.doPost(getContext(), ApiInit.SENDCODE, login, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable throwable) {

            }

            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    showToastCustom("验证码已发送");
                    // The countdown starts only after the server confirms the send.
                    tv_send_code.initTimer();
                    tv_send_code.init();
                    isSend = true;
                    // Recomputed here because setting isSend changes no text, so neither watcher
                    // would re-enable the confirm button.
                    if (et_phone.getText().toString().length() >= 1 && et_code.getText().toString().length() >= 1) {
                        tv_ok.setEnabled(true);
                    } else {
                        tv_ok.setEnabled(false);
                    }
                } else {
                    showToast(data.message);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // tv_send_code is told about destruction before the activity itself is torn down.
        tv_send_code.onDestroy();
        super.onDestroy();
    }

    private void unlock() {
        // The confirm button is swapped for the loading row, which also keeps it from being tapped
        // again while the request runs.
        ll_oking.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.GONE);
        // Index 0 is the left compound drawable of tv_loading, which must be an Animatable for
        // these casts to work.
        Drawable drawable = tv_loading.getCompoundDrawables()[0];
        if (!((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).start();
        }
        // The phone number is sent without spaces, the code as typed.
        RequestLogin login = new RequestLogin(et_phone.getText().toString().replaceAll(" ", ""), hashToken, et_code.getText().toString(), 0);
        login.setType("02");
        ApiUtils.doPost(getContext(), ApiInit.ACCUNLOCK, login, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable throwable) {
                // Failure and success both restore the button and stop the spinner, so the user
                // can retry.
                ll_oking.setVisibility(View.GONE);
                tv_ok.setVisibility(View.VISIBLE);
                Drawable drawable = tv_loading.getCompoundDrawables()[0];
                if (((Animatable) drawable).isRunning()) {
                    ((Animatable) drawable).stop();
                }
            }

            @Override
            public void success(RsponseBean data) {
                ll_oking.setVisibility(View.GONE);
                tv_ok.setVisibility(View.VISIBLE);
                Drawable drawable = tv_loading.getCompoundDrawables()[0];
                if (((Animatable) drawable).isRunning()) {
                    ((Animatable) drawable).stop();
                }
                if (data.isSucess()) {
                    // The dialog's click callback opens LoginActivity and closes this screen.
                    DoneSuccessDialog dialog = new DoneSuccessDialog(getContext(), 0, new DoneSuccessDialog.Click() {
                        @Override
                        public void click() {
                            UIManager.turnToAct(AccUnLockActivity.this, LoginActivity.class);
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    showToast(data.message);
                }
            }
        });
    }
}
