/*
 * Handles the SMS code step before a password reset: it shows the phone number from the intent,
 * requests a code for it, and checks the code the user types. Tapping the send button runs
 * doCheckPhone, which stores hashToken on success and then calls sendCode. A successful send
 * starts the button's timer and sets ifSend. The next button is enabled only while ifSend is true
 * and the code field is not empty. Its click runs doCheck, which sends the number, hashToken and
 * code, and opens ReSetPwdActivity on success.
 */
package com.seldanix.mobile.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.seldanix.mobile.R;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.request.RequestCodeCheck;
import com.seldanix.mobile.network.request.RequestPhoneCheck;
import com.seldanix.mobile.network.response.BaseRsponse;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.util.BaseTitle;
import com.seldanix.mobile.widget.EditTextWithDel;
import com.seldanix.mobile.widget.TimeButton;
import com.seldanix.mobile.widget.loginEdittext.PhoneFormat;

public class VerifyMessageActivity extends BaseActivity {
    @Bind(R.id.base_title)
    BaseTitle mBaseTitle;
    @Bind(R.id.tv_message_phone)
    TextView tv_message_phone;
    @Bind(R.id.et_message_code)
    EditTextWithDel et_message_code;
    @Bind(R.id.tv_message_send_code)
    TimeButton tv_message_send_code;
    @Bind(R.id.tv_verify_message_next)
    TextView tv_verify_message_next;
    @Bind(R.id.line2)
    View line2;

    /**
     * Set once the server confirms a code was sent and never reset in this class, so later edits
     * to the field can keep enabling the next button.
     */
    private boolean ifSend = false;
    /**
     * mobile is the raw intent extra and changeMobile is its formatted form shown in the label.
     * hashToken comes from the phone check and is carried by both later requests.
     */
    private String mobile, changeMobile, hashToken;

    @Override
    public void setContentLayout() {
        // FLAG_SECURE keeps this window's contents out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_verify_message);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The size span covers the whole hint, so the hint is always 14dp whatever text size the
        // field uses. The SpannedString is an immutable copy of the spannable.
        SpannableString ss = new SpannableString("请输入收到的验证码");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString hint = new SpannedString(ss);
        et_message_code.setHint(hint);

        et_message_code.setLine(line2);
        tv_message_send_code.setEt(et_message_code);

        if (null != getIntent()) {
            mobile = getIntent().getStringExtra("mobile");
        }
        // PhoneFormat.onTextChanged344 runs only for a non-empty number. When mobile is null or
        // empty, changeMobile stays null, the label shows no text, and the send button below is
        // disabled.
        if (!TextUtils.isEmpty(mobile)) {
            changeMobile = PhoneFormat.onTextChanged344(tv_message_phone, mobile);
        }
        tv_message_phone.setText(changeMobile);
        if (!TextUtils.isEmpty(mobile)) {
            tv_message_send_code.setEnabled(true);
        } else {
            tv_message_send_code.setEnabled(false);
        }
    }

    @Override
    protected void setListener() {
        mBaseTitle.bindLeftImageClick(v ->
                finish()
        );
        et_message_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before a code is sent leaves the next button disabled, and this check
                // runs again only on the next text change.
                if (!TextUtils.isEmpty(s.toString()) && ifSend) {
                    tv_verify_message_next.setEnabled(true);
                } else {
                    tv_verify_message_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_message_send_code.setOnClickListener(v -> {
                    // Clicks for which UIManager.isFastDoubleClick500 returns true are ignored and
                    // start no phone check.
                    if (!UIManager.isFastDoubleClick500()) {
                        doCheckPhone();
                    }
                }
        );
        tv_verify_message_next.setOnClickListener(v ->
                doCheck()
        );
    }

    //判断手机号是否存在
    private void doCheckPhone() {
        showProgressDialog();
        // The number is read back from the label with every space removed, so display formatting
        // is not sent. The same "18" is passed in all three requests.
        RequestPhoneCheck request = new RequestPhoneCheck(tv_message_phone.getText().toString().replaceAll(" ",""), "18");
        ApiUtils.doPost(getContext(), ApiInit.USERCHECK, request, false, new ApiUtils.IResponse<RsponseBean>() {

            @Override
            public void failure(Throwable t) {
                // The progress dialog is dismissed on both failure and success, so the screen is
                // usable again whatever the outcome.
                dismissProgressDialog();
            }

            @Override
            public void success(RsponseBean data) {
                dismissProgressDialog();
                if (data.isSucess()) {
                    // hashToken must be stored before sendCode runs, because sendCode and later
                    // doCheck both read it from this field.
                    hashToken = data.data.hashToken;
                    sendCode();
                } else {
                    // When the check is rejected, no code is sent and the server's message is
                    // shown instead.
                    showToast(data.message);
                }
            }
        });
    }

    //发送验证码
    private void sendCode() {
        RequestCodeCheck request = new RequestCodeCheck(tv_message_phone.getText().toString().replaceAll(" ",""), hashToken, "18");
        ApiUtils.doPost(this, ApiInit.SENDCODE, request, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(BaseRsponse data) {
                if (data.isSucess()) {
                    showToastCode("验证码已发送", "1");
                    // initTimer and init start the button's countdown, and ifSend becomes true
                    // only after the server confirms the send.
                    tv_message_send_code.initTimer();
                    tv_message_send_code.init();
                    ifSend = true;
                } else {
                    showToast(data.message);
                }
            }
        });
    }

    //验证验证码
    private void doCheck() {
        // The code is sent exactly as typed, along with the stripped number and the hashToken from
        // the last successful phone check.
        RequestCodeCheck request = new RequestCodeCheck(tv_message_phone.getText().toString().replaceAll(" ",""),
                hashToken, "18", et_message_code.getText().toString());
        ApiUtils.doPost(this, ApiInit.CHECKCODE, request, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(BaseRsponse data) {
                if (data.isSucess()) {
                    Bundle bundle = new Bundle();
                    // firstType "0" travels in the bundle for ReSetPwdActivity to read.
                    bundle.putString("firstType", "0");
                    UIManager.turnToAct(VerifyMessageActivity.this, ReSetPwdActivity.class, bundle);
                } else {
                    showToast(data.message);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        // The send button's own onDestroy runs before super.onDestroy, while this field still
        // refers to it.
        tv_message_send_code.onDestroy();
        super.onDestroy();
    }
}
