/*
 * Shows the personal-information policy prompt and routes the user onward once they agree.
 * onCreate binds the three text views and turns the policy title inside the content text into a
 * tappable link. It wires the two buttons: agreeing calls SoftApplication's initApp and then
 * goHome. Declining first opens a confirmation dialog that either closes the screen or agrees
 * after all. goHome picks the next screen from saved preferences, sets YINSI to true and closes
 * this activity, so agreement always runs initApp before navigation.
 */
package com.seldanix.mobile.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.activity.pub.PolicyWebActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.dialog.CustomTipDialog;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.StatusBarUtil;
import com.seldanix.mobile.util.StringUtil;

public class PrivacyActivity extends Activity {

	private TextView tv_left,tv_right,tv_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips_privacy);
		StatusBarUtil.setTranslucentForImageViewLight(PrivacyActivity.this, null);
		tv_left=findViewById(R.id.tv_left);
		tv_right=findViewById(R.id.tv_right);
		tv_content=findViewById(R.id.tv_content);
		
		setText();
		// Declining does not leave at once. The dialog's first button closes the activity without
		// initialising the app, and the second takes the same agree path as tv_right.
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CustomTipDialog(
						PrivacyActivity.this, "温馨提示", "您需要同意个人信息保护政策才能继续使用APP", "仍不同意", "同意继续使用", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
						
					}
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						SoftApplication.softApplication.initApp();
						goHome();
						
					}
				}).show();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoftApplication.softApplication.initApp();
				goHome();
			}
		});
		
	}

	@Override
	public void onBackPressed() {
		
		finish();
	}
	/**
	 * Every back-key event is consumed before it can reach onBackPressed, so the hardware back key
	 * leaves this screen open and only the buttons move on.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			return true;
		}
		else{
			return super.dispatchKeyEvent(event) ;
		}
	}
	/**
	 * Pins fontScale to 1.0 on the configuration and re-applies it, so text sizes in this activity
	 * ignore the system font-size setting. Every resource lookup here goes through this override.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();    
		res.getConfiguration().fontScale = 1.0F;
		res.updateConfiguration(null, null);    
		return res;
	}


	private void goHome() {

		// The guide screen shows unless GUIDINFO holds the marker for the installed version. With
		// version name 2.1 the stored value must be GUIDINFO2.1, so each new version name shows
		// the guide again. Past that check, a non-empty TOKEN opens MainActivity, otherwise
		// LoginActivity.
		if(SoftApplication.softApplication.sp.getString("GUIDINFO", "").equals("GUIDINFO"+DeviceUtil.getVersionName(PrivacyActivity.this))){
			if(StringUtil.isNotEmpty(SoftApplication.softApplication.sp.getString("TOKEN"))){
				UIManager.turnToAct(PrivacyActivity.this, MainActivity.class);
			}else{
				UIManager.turnToAct(PrivacyActivity.this, LoginActivity.class);
			}
		}else{
			UIManager.turnToAct(PrivacyActivity.this, GuidActivity.class);
		}
		// YINSI is written on every path out of goHome, after the next screen is requested and
		// before finish.
		SoftApplication.softApplication.sp.putBoolean("YINSI", true);
		finish();
	}
	
	private void setText(){
		String key="《APP个人信息保护政策》";
		// The layout's text must contain the key exactly. If indexOf returns -1, the span range
		// starts at -1 and setSpan throws.
		String content=tv_content.getText().toString();
		SpannableString spanableInfo = new SpannableString(content);
		spanableInfo.setSpan(new ClickableSpan(){
			@Override
			public void onClick(View widget) {
				// A transparent highlight hides the tap flash on the link before the policy page
				// opens.
				tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
				Bundle b=new Bundle();
				b.putString("H5URL",H5UrlConfig.AGREEMENTPOLICY);
				UIManager.turnToAct(PrivacyActivity.this, PolicyWebActivity.class, b);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false); 
				ds.setColor(Color.parseColor("#008AFF"));
				ds.clearShadowLayer();
			}
		},content.indexOf(key), content.indexOf(key)+key.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_content.setText(spanableInfo);
		// Without LinkMovementMethod the ClickableSpan would receive no taps.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
	}


	/** 
	 * 获取屏幕宽度和高度 
	 */  public int getScreenWidth() {  
	        // Reads the pixel size of the default display through the window manager;
	        // getScreenHeight does the same for the height.
	        DisplayMetrics dm = new DisplayMetrics();  
	        getWindowManager().getDefaultDisplay().getMetrics(dm);  
	        int screenWidth = dm.widthPixels;  
	        return screenWidth;  
	} 
	
	public int getScreenHeight() {  
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int screenHeight = dm.heightPixels;  
        return screenHeight;  
} 




}
