/*
 * Collects a new password twice and submits it, either as a first-time password change or as the
 * last step of account recovery. Two text watchers re-evaluate the input on every keystroke. The
 * watcher on the first field also updates three rule indicators, each an icon plus a text color.
 * Both watchers enable confirm only when the first password passes the length and VerifyCheck
 * tests and equals the second. On tap, checkPwd repeats the checks and firstType chooses updatePwd
 * or reset. Each of these shows a spinner, posts the RSA-encrypted password, restores the button
 * on any response, and on success opens a dialog that leads to login.
 */
package com.seldanix.mobile.activity.login;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.dialog.DoneSuccessDialog;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.request.RequestLogin;
import com.seldanix.mobile.network.request.UpdatePwdRequest;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.util.RsaUtil;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.util.VerifyCheck;
import com.seldanix.mobile.widget.loginEdittext.UserPwdEditText;

/**
 * des:设置用户密码
 */
public class ReSetPwdActivity extends BaseActivity {
	/**
	 * Hidden while a request runs, with ll_oking shown in its place.
	 */
	@Bind(R.id.tv_ok)
	TextView tv_ok;
	@Bind(R.id.ll_oking)
	LinearLayout ll_oking;
	@Bind(R.id.ut_pwd1)
	UserPwdEditText ut_pwd1;
	@Bind(R.id.ut_pwd2)
	UserPwdEditText ut_pwd2;

	/**
	 * Holds the three rule rows. initView also passes it to ut_pwd1 through setLl_item.
	 */
	@Bind(R.id.ll_pwd_tip)
	LinearLayout ll_pwd_tip;
	@Bind(R.id.iv_tip1)
	ImageView iv_tip1;
	@Bind(R.id.iv_tip2)
	ImageView iv_tip2;
	@Bind(R.id.iv_tip3)
	ImageView iv_tip3;
	@Bind(R.id.tv_tip1)
	TextView tv_tip1;
	@Bind(R.id.tv_tip2)
	TextView tv_tip2;
	@Bind(R.id.tv_tip3)
	TextView tv_tip3;

	/**
	 * Mismatch notice, visible only while the confirmation field is non-empty and differs from the
	 * first field.
	 */
	@Bind(R.id.ll_error)
	LinearLayout ll_error;

	/**
	 * Its left compound drawable is cast to Animatable in updatePwd and reset, so that drawable
	 * must implement Animatable.
	 */
	@Bind(R.id.tv_loading)
	TextView tv_loading;
	/**
	 * Read from the launching intent in initView. Only reset sends these fields; updatePwd ignores
	 * them.
	 */
	public String emailOrMobile;
	public String hashToken;
	public String verificationCode;
	private String firstType;//"0"：用户首次修改密码，其他：找回密码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added before super.onCreate, ahead of anything the base class sets up. Android's secure
		// flag also blanks this window in the recent-apps preview.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//禁止截图
		super.onCreate(savedInstanceState);
	}
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_resetpwd);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The listeners go on the inner EditText of each custom field. Setting the hints below
		// does not trigger them.
		ut_pwd1.getEt().addTextChangedListener(newPwdWatcher);
		ut_pwd2.getEt().addTextChangedListener(confirmPwdWatcher);
		// getStringExtra returns null for a missing extra, and reset passes that value unchanged
		// to RequestLogin.
		emailOrMobile =getIntent().getStringExtra("emailOrMobile");
		hashToken =getIntent().getStringExtra("hashToken");
		verificationCode =getIntent().getStringExtra("verificationCode");
		firstType = getIntent().getStringExtra("firstType");

		SpannableString ss = new SpannableString("8-30位字符，包含数字、大小写字母、特殊字符");
		// With dip set to true, the hint is sized at 14dp regardless of the field's text size.
		// Wrapping it in SpannedString keeps the span attached when it is set as the hint.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ut_pwd1.getEt().setHint(new SpannedString(ss));

		SpannableString ss1 = new SpannableString("请再次输入密码");
		AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(14, true);
		ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ut_pwd2.getEt().setHint(new SpannedString(ss1));
		ut_pwd1.setLl_item(ll_pwd_tip);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		setStatusColor(getResources().getColor(R.color.color_title));
	}

	@Override
	public void onNetChanged(boolean oldval, boolean newval) {
	}


	/**
	 * Both ids arrive through the debounced listeners set up by the generated binder.
	 */
	@OnClick({R.id.iv_back, R.id.tv_ok})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				hideKeyboard();
				finish();
				break;
			case R.id.tv_ok:
				hideKeyboard();
				checkPwd();
				break;
		}
	}

	/**
	 * 验证提交并跳转
	 */
	private void checkPwd() {
		// Rejects the first password when it is shorter than 8, longer than 30, or fails
		// VerifyCheck.checkPwd. Empty input clears its error line, and any non-empty failure marks
		// it. For example, "abc" (length 3) is marked, while "" is left unmarked.
		if (ut_pwd1.getText().toString().length()<8||
				ut_pwd1.getText().toString().length()>30||
				!VerifyCheck.checkPwd(ut_pwd1.getText().toString())){
			if (TextUtils.isEmpty(ut_pwd1.getText().toString())){
				ut_pwd1.setlineError(false);
			}else if (VerifyCheck.isContinuousChar(ut_pwd1.getText().toString())){
				ut_pwd1.setlineError(true);
			}else {
				ut_pwd1.setlineError(true);
			}
		}else if (VerifyCheck.isContinuousChar(ut_pwd1.getText().toString())){
			ut_pwd1.setlineError(true);
		}
		else {
			// Both lines are cleared before the comparison, so an earlier mark does not stay once
			// the input is valid.
			ut_pwd1.setlineError(false);
			ut_pwd2.setlineError(false);
			// Only an exact match submits. For example, firstType "0" posts to FIRSTUPDATE, while
			// "1" or null posts to RESETPWD.
			if (StringUtil.equals(ut_pwd1.getText(), ut_pwd2.getText())) {
				if (StringUtil.equals("0",firstType)){
					updatePwd();
				}else{
					reset();
				}
			} else {
				// On a mismatch no request is sent; the notice and the error line on the
				// confirmation field are shown instead.
				ll_error.setVisibility(View.VISIBLE);
				ut_pwd2.setlineError(true);
			}
		}
	}

	/**
	 * Runs on every edit of the first field. The button rule here checks only the minimum length
	 * of 8; the 30-character limit is applied only in checkPwd.
	 */
	TextWatcher newPwdWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Same enable rule as in confirmPwdWatcher. The first field needs length of at least
			// 8, isContinuousChar false and checkPwd true, and both fields must be equal. For
			// example, a valid first password with an empty second field keeps confirm disabled.
			if ((ut_pwd1.getText().toString().length()>=8)
					&&!VerifyCheck.isContinuousChar(ut_pwd1.getText().toString())
					&&VerifyCheck.checkPwd(ut_pwd1.getText().toString())){
				if (StringUtil.equals(ut_pwd1.getText(), ut_pwd2.getText())) {
					tv_ok.setEnabled(true);
				} else {
					tv_ok.setEnabled(false);
				}
			}else {
				tv_ok.setEnabled(false);
			}
			// Row 1 follows length of at least 8, row 2 follows VerifyPwd, and row 3 follows
			// isContinuousChar.
			if (ut_pwd1.getText().toString().length()>=8){
				setInputStatus1(1);
			}else{
				setInputStatus1(0);
			}
			if (VerifyCheck.VerifyPwd(ut_pwd1.getText().toString())) {
				setInputStatus2(1);
			}else{
				setInputStatus2(0);
			}
			// Only row 3 can reach error state 2. Rows 1 and 2 switch only between neutral 0 and
			// ok 1. Empty input resets row 3 to neutral.
			if (ut_pwd1.getText().toString().length() == 0){
				setInputStatus3(0);
			}else if (VerifyCheck.isContinuousChar(ut_pwd1.getText().toString())){
				setInputStatus3(2);
			}else{
				setInputStatus3(1);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit of the first field clears the error mark that checkPwd may have set, then
			// rechecks the mismatch.
			ut_pwd1.setlineError(false);
			// The notice appears only once the second field has content, so typing the first
			// password alone never shows it.
			if (!StringUtil.isEmpty(ut_pwd2.getText())
					&& !StringUtil.equals(ut_pwd1.getText(), ut_pwd2.getText())) {
				ll_error.setVisibility(View.VISIBLE);
				ut_pwd2.setlineError(true);
			} else {
				ut_pwd2.setlineError(false);
				ll_error.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Rechecks the same enable rule on edits of the confirmation field. It leaves the rule rows
	 * alone, since they are computed only from the first field.
	 */
	TextWatcher confirmPwdWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if ((ut_pwd1.getText().toString().length()>=8)
					&&!VerifyCheck.isContinuousChar(ut_pwd1.getText().toString())
					&&VerifyCheck.checkPwd(ut_pwd1.getText().toString())){
				if (StringUtil.equals(ut_pwd1.getText(), ut_pwd2.getText())) {
					tv_ok.setEnabled(true);
				} else {
					tv_ok.setEnabled(false);
				}
			}else {
				tv_ok.setEnabled(false);
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Unlike newPwdWatcher, it does not clear ut_pwd1's error line.
			if (!StringUtil.isEmpty(ut_pwd2.getText())
					&& !StringUtil.equals(ut_pwd1.getText(), ut_pwd2.getText())) {
				ll_error.setVisibility(View.VISIBLE);
				ut_pwd2.setlineError(true);
			} else {
				ut_pwd2.setlineError(false);
				ll_error.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Maps state 0 to the neutral look, 1 to the ok look and any other value to the error look,
	 * using an icon and a text color. setInputStatus2 and setInputStatus3 do the same for rows 2
	 * and 3.
	 */
	private void setInputStatus1(int s){
		if (s==0){
			iv_tip1.setImageResource(R.drawable.ic_inputpwd_none);
			tv_tip1.setTextColor(getResources().getColor(R.color.inputtxt1));
		}else if (s==1){
			iv_tip1.setImageResource(R.drawable.ic_inputpwd_ok);
			tv_tip1.setTextColor(getResources().getColor(R.color.inputtxt2));
		}else {
			iv_tip1.setImageResource(R.drawable.ic_inputpwd_error);
			tv_tip1.setTextColor(getResources().getColor(R.color.inputtxt3));
		}
	}
	private void setInputStatus2(int s){
		if (s==0){
			iv_tip2.setImageResource(R.drawable.ic_inputpwd_none);
			tv_tip2.setTextColor(getResources().getColor(R.color.inputtxt1));
		}else if (s==1){
			iv_tip2.setImageResource(R.drawable.ic_inputpwd_ok);
			tv_tip2.setTextColor(getResources().getColor(R.color.inputtxt2));
		}else {
			iv_tip2.setImageResource(R.drawable.ic_inputpwd_error);
			tv_tip2.setTextColor(getResources().getColor(R.color.inputtxt3));
		}
	}
	private void setInputStatus3(int s){
		if (s==0){
			iv_tip3.setImageResource(R.drawable.ic_inputpwd_none);
			tv_tip3.setTextColor(getResources().getColor(R.color.inputtxt1));
		}else if (s==1){
			iv_tip3.setImageResource(R.drawable.ic_inputpwd_ok);
			tv_tip3.setTextColor(getResources().getColor(R.color.inputtxt2));
		}else {
			iv_tip3.setImageResource(R.drawable.ic_inputpwd_error);
			tv_tip3.setTextColor(getResources().getColor(R.color.inputtxt3));
		}
	}

	/**
	 * 修改密码
	 */
	private void updatePwd() {
		// The button is swapped for the loading row before posting, so it cannot be tapped again
		// while the request runs.
		ll_oking.setVisibility(View.VISIBLE);
		tv_ok.setVisibility(View.GONE);
		// Index 0 of getCompoundDrawables is the left drawable. It is started only if it is not
		// already running.
		Drawable drawable = tv_loading.getCompoundDrawables()[0];
		if (!((Animatable) drawable).isRunning()) {
			((Animatable) drawable).start();
		}
		// Carries only the encrypted new password and none of the recovery extras.
		UpdatePwdRequest request = new UpdatePwdRequest(RsaUtil.encrypt(ut_pwd1.getText()));
		ApiUtils.doPost(getContext(), ApiInit.FIRSTUPDATE, request, true, new ApiUtils.IResponse<RsponseBean>() {
			@Override
			public void failure(Throwable t) {
				// Both callbacks restore the button and stop the spinner first, so the screen
				// returns to idle after a network failure or any server answer.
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
				// A server answer that reports failure shows its message and leaves the user here
				// to retry.
				if (data.isSucess()) {
					new DoneSuccessDialog(getContext(), 1, new DoneSuccessDialog.Click() {
						@Override
						public void click() {
							// Login opens only when the dialog is clicked, not as soon as the
							// request succeeds.
							UIManager.turnToAct(ReSetPwdActivity.this, LoginActivity.class);
							finish();
						}
					}).show();
				} else {
					showToast(data.message);
				}
			}
		});
	}
	/**
	 * 找回密码-修改密码
	 */
	private void reset() {
		ll_oking.setVisibility(View.VISIBLE);
		tv_ok.setVisibility(View.GONE);
		Drawable drawable = tv_loading.getCompoundDrawables()[0];
		if (!((Animatable) drawable).isRunning()) {
			((Animatable) drawable).start();
		}
		// The recovery request combines the three intent extras with the encrypted password.
		RequestLogin newpwd = new RequestLogin(emailOrMobile,hashToken,verificationCode,RsaUtil.encrypt(ut_pwd1.getText()));
		ApiUtils.doPost(getContext(), ApiInit.RESETPWD, newpwd, true, new ApiUtils.IResponse<RsponseBean>() {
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
				if (data.isSucess()) {
					new DoneSuccessDialog(getContext(), 1, new DoneSuccessDialog.Click() {
						@Override
						public void click() {
							// The activity held in SoftApplication.tempAct is finished through the
							// application before login opens, and then this screen finishes.
							SoftApplication.softApplication.finishAct(SoftApplication.tempAct);
							UIManager.turnToAct(ReSetPwdActivity.this.getContext(), LoginActivity.class);
							finish();
						}
					}).show();
				} else {
					showToast(data.message);
				}
			}
		});
	}
}
