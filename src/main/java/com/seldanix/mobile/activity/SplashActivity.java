/*
 * Launch screen that stores the display size in the shared application object, then sends the user
 * on after a one-second delay. If the stored "YINSI" flag is already true, it initializes the
 * application and schedules goHome at once. Otherwise a CustomPrivacyDialog appears: its first
 * listener closes the screen, and its second initializes the application and schedules the same
 * delayed goHome. goHome picks the guide, main or login screen from stored values, then persists
 * "YINSI" as true, which is what lets a later launch skip the dialog.
 */
package com.seldanix.mobile.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.dialog.CustomPrivacyDialog;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.StatusBarUtil;
import com.seldanix.mobile.util.StringUtil;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setTranslucentForImageViewLight(this,null);
        // A stored value of 0 means not yet measured, so each dimension is read from the display
        // only when the application object still holds 0.
        if(SoftApplication.softApplication.getScreenWidth()==0){
            SoftApplication.softApplication.setScreenWidth(getScreenWidth());
        }
        if(SoftApplication.softApplication.getScreenHeight()==0){
            SoftApplication.softApplication.setScreenHeight(getScreenHeight());
        }
        if(SoftApplication.softApplication.sp.getBoolean("YINSI",false)){
            SoftApplication.softApplication.initApp();
            //1s后跳转主界面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goHome();
                }
            },1000);
        }else{
            // initApp waits until the second listener fires, so choosing the first listener closes
            // the screen with the application uninitialized.
            new CustomPrivacyDialog(SplashActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不同意
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //同意
                    SoftApplication.softApplication.initApp();
                    //1s后跳转主界面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goHome();
                        }
                    },1000);
                }
            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key events are consumed here and never passed on, so the key does nothing while
        // this activity has focus.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //字体大小不跟随系统设置
        res.getConfiguration().fontScale = 1.0f;
        // Applies the forced font scale; because this runs on every getResources() call, the
        // override is applied again each time resources are fetched.
        res.updateConfiguration(null, null);
        return res;
    }

    private void goHome(){
        // The guide is skipped only when the stored "GUIDINFO" value equals "GUIDINFO" plus the
        // current version name. For example, with version name 2.3 the value must read
        // "GUIDINFO2.3", so a new version name shows the guide again.
        if(SoftApplication.softApplication.sp.getString("GUIDINFO","").equals("GUIDINFO"+ DeviceUtil.getVersionName(this))){
            //进首页
            if(StringUtil.isNotEmpty(SoftApplication.softApplication.sp.getString("TOKEN"))){
                UIManager.turnToAct(this,MainActivity.class);
            }else{
                UIManager.turnToAct(this,LoginActivity.class);
            }
        }else{
            //引导页
            UIManager.turnToAct(this,GuidActivity.class);
        }
        // Written after the next screen has been started, so later launches skip the dialog only
        // once this delayed step has run.
        SoftApplication.softApplication.sp.putBoolean("YINSI",true);
        finish();
    }

    /**获取屏幕宽度*/
    public int getScreenWidth(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**获取屏幕高度*/
    public int getScreenHeight(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

}
