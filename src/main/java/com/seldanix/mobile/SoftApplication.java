package com.seldanix.mobile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.PreferencesUtils;
import com.seldanix.mobile.util.StringUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The application: shared preferences, device values, the activity groups and the request headers.
 * Libraries start in initApp, which runs only after the user agreed to the privacy policy.
 */
public class SoftApplication extends Application {

    public static SoftApplication softApplication;
    public PreferencesUtils sp;
    public static String imei = "";
    public static String appVersion = "";
    /** True while at least one activity is started. */
    public static boolean isForeground = false;

    public static List<Activity> allAct = new ArrayList<>();
    public static List<Activity> noMainAct = new ArrayList<>();
    public static List<Activity> mainAct = new ArrayList<>();
    public static List<Activity> webActivity = new ArrayList<>();
    public static List<Activity> tempAct = new ArrayList<>();

    private int screenWidth;
    private int screenHeight;
    private int startedCount;

    public static SoftApplication getInstance() {
        return softApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        softApplication = this;
        sp = new PreferencesUtils(this);
        // A new process starts with no activity started and empty groups.
        isForeground = false;
        allAct.clear();
        noMainAct.clear();
        mainAct.clear();
        webActivity.clear();
        tempAct.clear();
        // A random id kept in "IMEI" (removeAll keeps that key) stands for the device id.
        imei = sp.getString("IMEI");
        if (StringUtil.isEmpty(imei)) {
            imei = UUID.randomUUID().toString().replace("-", "");
            sp.putString("IMEI", imei);
        }
        appVersion = DeviceUtil.getVersionName(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override public void onActivityStarted(Activity activity) {
                startedCount++;
                isForeground = true;
            }
            @Override public void onActivityResumed(Activity activity) {
            }
            @Override public void onActivityPaused(Activity activity) {
            }
            @Override public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount <= 0) {
                    startedCount = 0;
                    isForeground = false;
                }
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override public void onActivityDestroyed(Activity activity) {
                mainAct.remove(activity);
                webActivity.remove(activity);
                tempAct.remove(activity);
            }
        });
    }

    /**
     * Runs after consent: the HTTP client and the push registration.
     */
    public void initApp() {
        OkGo.getInstance().init(this);
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override public void onSuccess(Object data, int flag) {
                Log.i("TPush", "register success, token:" + data);
            }
            @Override public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "register fail, code:" + errCode + ", msg:" + msg);
            }
        });
    }

    /**
     * The headers of every API request: "Authorization" is the login token, or, while there is
     * none, the first-login token that LoginActivity keeps for codes 1004/1005.
     */
    public HttpHeaders getHearMap() {
        String token = sp.getString("TOKEN");
        if (StringUtil.isEmpty(token)) {
            token = PreferencesUtils.getStringToken(this);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", token);
        return headers;
    }

    public void addAct(Activity activity, List<Activity> group) {
        group.add(activity);
    }

    public void finishAct(List<Activity> group) {
        for (Activity activity : new ArrayList<>(group)) {
            activity.finish();
        }
        group.clear();
    }

    public void finishAllAct() {
        finishAct(allAct);
    }

    public void finishAllnoMainAct() {
        finishAct(noMainAct);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
