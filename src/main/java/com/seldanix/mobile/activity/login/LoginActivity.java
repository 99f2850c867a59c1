/*
 * Runs the login screen, where users sign in with account and password or through WeWork
 * authorization. onCreate registers the WeWork API, clears push state and builds agreement text
 * with two clickable spans, and initView attaches a watcher that enables the OK button only for a
 * valid-length account and a non-empty password. Both sign-in paths require the agreement
 * checkbox, offering a dialog that ticks it and continues. login shows a loading row, posts a
 * RequestLogin to ApiInit.LOGIN and, by response code, stores the session in sp and opens
 * MainActivity, or moves to message verification or a forced password reset.
 */
package com.seldanix.mobile.activity.login;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.dialog.AgreeTipDialog;
import com.seldanix.mobile.dialog.PhoneTellDialog;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.request.RequestLogin;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.PhoneUtils;
import com.seldanix.mobile.util.PreferencesUtils;
import com.seldanix.mobile.util.RsaUtil;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.util.VerifyCheck;
import com.seldanix.mobile.widget.loginEdittext.UserLoginEditText;
import com.google.common.collect.Lists;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

import java.util.List;

public class LoginActivity extends BaseActivity {
    /**
     * These view fields are set by LoginActivity$$ViewBinder.bind and nulled by its unbind, so
     * they are package-private and usable only between those two calls.
     */
    @Bind(R.id.ut_acc)
    UserLoginEditText ut_acc;
    @Bind(R.id.ut_pwd)
    UserLoginEditText ut_pwd;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.tv_other_login)
    TextView tv_other_login;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.ll_oking)
    LinearLayout ll_oking;
    @Bind(R.id.cb_agree)
    CheckBox cb_agree;
    @Bind(R.id.tv_agree)
    TextView tv_agree;
    @Bind(R.id.tv_loading)
    TextView tv_loading;
    /**
     * iwwapi is created in onCreate and unregistered in onDestroy, and is used by the other-login
     * button and by qyLogin.
     */
    IWWAPI iwwapi;
    /**
     * wxcode holds the authorization code from a successful WeWork response, and login("3") sends
     * it in place of account and password.
     */
    String wxcode="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps this window's contents out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        MainActivity.current = -1;
        //企业微信注册
        iwwapi = WWAPIFactory.createWWAPI(this);
        iwwapi.registerApp("YOUR_WWAUTH_SCHEME");
        //清除推送通知和推送账号
        try {
            XGPushManager.cancelAllNotifaction(context);
            XGPushManager.clearAccounts(context);
        } catch (Exception e) {
        }
        // isFirst makes onWindowFocusChanged restore the saved account only on the first focus
        // gain after creation.
        isFirst=true;
        String pt1 = "《微办公用户协议》";
        String pt2 = "《微办公隐私政策》";
        String agree="我已阅读并同意" + pt1 + "和" + pt2;
        List<String> strList = Lists.newArrayList(pt1, pt2);
        // LinkMovementMethod is needed for the ClickableSpans from addClickablePart to receive
        // taps; without it they would be drawn but not respond.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agree.setText(addClickablePart(agree, strList), TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(iwwapi!=null){
            iwwapi.unregisterApp();
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        regToWx();
        sp.removeAll();
        // Both fields share one watcher, so an edit to either re-checks the pair and updates
        // tv_ok.
        ut_acc.getEt().addTextChangedListener(loginTextWatcher);
        ut_pwd.getEt().addTextChangedListener(loginTextWatcher);
        // The 13-character cap sits above the longest accepted account length of 11, so the length
        // checks still decide validity.
        ut_acc.getEt().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        tv_version.setText("v" + DeviceUtil.getVersionName(getContext()));
        ut_acc.setFc(new UserLoginEditText.OnFocusCancel() {
            @Override
            public void fc() {
                // Warns unless the account has 6 or 7 characters, or 11 characters that
                // VerifyCheck.isMobileNO accepts; for example, 8 characters warn, and so do 11
                // that fail the mobile check. This only shows a toast: loginTextWatcher checks
                // length alone, so tv_ok can still be enabled.
                if ((ut_acc.getText().toString().length() != 6 && ut_acc.getText().toString().length() != 7
                        && ut_acc.getText().toString().length() != 11) ||
                        (ut_acc.getText().toString().length() == 11 && !VerifyCheck.isMobileNO(ut_acc.getText().toString()))
                        ) {
                    showToast("工号/手机号格式不正确");
                }
            }
        });
    }
    public boolean isFirst =false;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once per creation, because isFirst is cleared even when no account is saved.
        if(hasFocus &&isFirst){
            if(StringUtil.isNotEmpty(sp.getString("ACCOUNT"))){
                // Waits 300 ms after focus arrives before filling the field. Setting the text
                // fires loginTextWatcher, so tv_ok matches the restored account.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setFocus(ut_acc.getEt());//获取焦点并上移
                        ut_acc.getEt().setText(sp.getString("ACCOUNT"));
                        // Puts the cursor after the restored text.
                        ut_acc.getEt().setSelection(ut_acc.getEt().getText().toString().length());
                    }
                }, 300);
            }
            isFirst =false;
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onPause() {
        ApiUtils.relogin = false;
        super.onPause();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparent();
    }

    @Override
    public void onNetChanged(boolean oldStatus, boolean newStatus) {

    }

    @Override
    @OnClick({R.id.tv_ok, R.id.tv_other_login,R.id.tv_unlock,R.id.tv_tel})
    public void onClick(View v) {
        // Returns early when UIManager reports a repeat tap, so a double tap cannot start two
        // logins.
        if (UIManager.isFastDoubleClick500()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ok:
                // Without the box ticked, AgreeTipDialog is shown, and its confirm listener ticks
                // the box and then logs in with type "1", the account and password path.
                if(!cb_agree.isChecked()){
                    new AgreeTipDialog(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cb_agree.setChecked(true);
                            login("1");
                        }
                    }).show();
                }else{
                    login("1");
                }
                break;
            case R.id.tv_other_login://企业微信登录
                // The install check runs before the agreement check, so a missing WeWork app ends
                // with a toast and no dialog.
                if (!iwwapi.isWWAppInstalled()) {
                    showToast("请先安装企业微信");
                    return;
                }
                if(!cb_agree.isChecked()){
                    new AgreeTipDialog(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cb_agree.setChecked(true);
                            qyLogin();
                        }
                    }).show();
                }else{
                    qyLogin();
                }
                break;
            case R.id.tv_tel:
                new PhoneTellDialog(getContext(), "021-55550100", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialed number is the shown one with its dashes removed.
                        PhoneUtils.makeCall(getContext(), "021-55550100".replace("-", ""));
                    }
                }).show();
                break;
            case R.id.tv_unlock://账户闪解
                UIManager.turnToAct(getContext(), AccUnLockActivity.class);
                break;
        }
    }

    /**
     * 企业微信授权登录
     */
    public void qyLogin(){
        // The progress dialog shown here is closed at the start of handleResp, whatever the
        // response type.
        showProgressDialog();
        WWAuthMessage.Req req = new WWAuthMessage.Req();
        req.sch = "YOUR_WWAUTH_SCHEME";
        req.appId = "YOUR_CORP_ID";
        req.agentId = "YOUR_AGENT_ID";
        req.state = "dd";
        iwwapi.isWWAppSupportAPI();
        iwwapi.sendMessage(req, new IWWAPIEventHandler() {
            @Override
            public void handleResp(BaseMessage resp) {
                dismissProgressDialog();
                // Only a WWAuthMessage.Resp with errCode 0 continues: its code goes into wxcode
                // and login("3") sends it, while -1, 1 and other codes just end with the dialog
                // closed.
                if (resp instanceof WWAuthMessage.Resp) {
                    WWAuthMessage.Resp rsp = (WWAuthMessage.Resp) resp;
                    switch (rsp.errCode) {
                        case -1:// 授权失败

                            break;
                        case 1:// 授权取消

                            break;
                        case 0:// 授权成功
                            wxcode = rsp.code;
                            login("3");
                            break;
                        default:

                            break;
                    }
                }
            }
        });
    }

    /**
     * 登录
     */
    private void login(String loginType) {
        // Swaps the OK button for the loading row and starts the animation of tv_loading's left
        // compound drawable, which must be non-null and Animatable or the cast or call fails.
        ll_oking.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.GONE);
        Drawable drawable = tv_loading.getCompoundDrawables()[0];
        if (!((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).start();
        }
        RequestLogin request;
        // Type "3" builds the request from wxcode alone; any other type sends the account and the
        // RsaUtil.encrypt result of the password.
        if (loginType.equals("3")) {
            request = new RequestLogin(wxcode, loginType, false);
        } else {
            request = new RequestLogin(ut_acc.getText(), RsaUtil.encrypt(ut_pwd.getText()), loginType, false);
        }
        // Both callbacks restore the OK button and stop the animation first, so the screen goes
        // back to idle whatever the outcome.
        ApiUtils.doPost(getContext(), ApiInit.LOGIN, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable t) {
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
                // On "00" the session values go into sp, and the account is kept for the prefill
                // in onWindowFocusChanged while any stored password is removed. After that,
                // MainActivity opens and this screen finishes.
                if (StringUtil.equals("00", data.code)) {
                    showToastCustom("登录成功");
                    sp.putString("TOKEN", data.data.hytoken);//获取登录的Token值
                    sp.putString("CNNAME", data.data.cnName);//获取用户中名称
                    sp.putString("MOBILE", data.data.mobile);//获取用户中手机
                    sp.putString("EMAIL", data.data.email);//获取用户中邮箱
                    sp.putString("ACCOUNT",ut_acc.getText());//保存用户名，密码不保存
                    sp.remove("PASSWORD");
                    sp.putString("USERNAME", data.data.userName);//获取登录的ID
                    // The oldToken values are stored only when present, and the same accessToken
                    // is written under both OLDTOKEN and ACCESSTOKEN.
                    if (data.data != null && data.data.oldToken != null) {//如果不为空
                        sp.putString("OLDTOKEN", data.data.oldToken.accessToken);
                        sp.putString("ACCESSTOKEN", data.data.oldToken.accessToken);
                        sp.putString("REFRESHTOKEN", data.data.oldToken.refreshToken);
                    }
                    if (ApiUtils.relogin) {
                        ApiUtils.relogin = false;
                    }
                    UIManager.turnToAct(getContext(), MainActivity.class);
                    finish();
                } else if (StringUtil.equals("1005", data.code)) {
                    sp.cleanALl();
                    PreferencesUtils.putStringToken(getContext(), data.data.hytoken);
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", data.data.mobile);
                    bundle.putString("email", data.data.email);
                    UIManager.turnToAct(LoginActivity.this, VerifyMessageActivity.class, bundle);
                } else if (StringUtil.equals("1004", data.code)) {//为首次登录时，修改密码
                    sp.cleanALl();
                    PreferencesUtils.putStringToken(getContext(), data.data.hytoken);
                    Bundle bundle = new Bundle();
                    bundle.putString("firstType", "0");
                    UIManager.turnToAct(LoginActivity.this, ReSetPwdActivity.class, bundle);
                } else {
                    // Any other code shows the server's message.
                    showToast(data.message);
                }
            }
        });
    }

    /**
     * 退出程序
     */
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Two back presses within 2000 ms exit: the first shows the hint and records the time,
            // and a second in the window finishes every activity through SoftApplication and ends
            // the process. Presses at t and t+1500 exit, but at t and t+2500 the hint shows again.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    showToastCustom("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    SoftApplication.softApplication.finishAllAct();
                    finish();
                    System.exit(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only when the handling above throws does the key go to the base class.
            return super.onKeyDown(keyCode, event);
        }
        // True is returned for every key, not only back, so the base class never handles keys
        // while no exception occurs.
        return true;
    }

    /**
     * 用户输入框的监听事件
     */
    TextWatcher loginTextWatcher = new TextWatcher() {//登录时对文本框输入的监听
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both fields rather than s. An account "123456" with password "a" enables the
            // button, while an 8-character account or an empty password disables it.
            if ((ut_acc.getText().toString().length() != 6 && ut_acc.getText().toString().length() != 7
                    && ut_acc.getText().toString().length() != 11)
                    || ut_pwd.getText().toString().length() < 1
                    ) {
                tv_ok.setEnabled(false);
            } else {
                tv_ok.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Builds a spannable copy of str and makes the first occurrence of each strList entry
     * clickable. Entry 0 opens H5UrlConfig.PRIVACYAGREEMENT and entry 1 opens
     * H5UrlConfig.AGREEMENTPOLICY in PubWebViewActivity under key "H5URL". Every entry must occur
     * in str, because indexOf returns -1 otherwise and setSpan would get an invalid range.
     */
    private SpannableStringBuilder addClickablePart(String str, List<String> strList) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        for (int i = 0; i < strList.size(); i++) {
            // The index is copied into a final local so the anonymous span can capture it.
            final int finalI = i;
            final String name = strList.get(i);
            final int start = str.indexOf(name);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    tv_agree.setHighlightColor(getResources().getColor(android.R.color.transparent));
                    if(finalI ==0){
                        Bundle b = new Bundle();
                        b.putString("H5URL", H5UrlConfig.PRIVACYAGREEMENT);
                        UIManager.turnToAct(getContext(), PubWebViewActivity.class, b);
                    }else{
                        if (finalI == 1) {
                            Bundle b = new Bundle();
                            b.putString("H5URL", H5UrlConfig.AGREEMENTPOLICY);
                            UIManager.turnToAct(getContext(), PubWebViewActivity.class, b);
                        }
                    }
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link text is drawn in txt_color6 with its shadow cleared, and a transparent
                    // highlight means a tap leaves no background behind.
                    ds.setColor(getResources().getColor(R.color.txt_color6));
                    ds.setUnderlineText(false);// 去 掉点击文本的下划线
                    ds.clearShadowLayer();// 去掉点击文本的下划线后文本出现模糊
                    tv_agree.setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
            }, start, start + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
}
