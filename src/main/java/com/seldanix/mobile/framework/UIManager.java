package com.seldanix.mobile.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.List;

/**
 * Starting screens, the double-click guard and the "is the screen alive" check.
 */
public class UIManager {
    private static long lastClickTime = -1;

    public static void turnToAct(Context context, Class<?> cls) {
        turnToAct(context, cls, null);
    }

    public static void turnToAct(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * True when called within 500 ms of the last call that returned false; false on the first call.
     */
    public static boolean isFastDoubleClick500() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now >= lastClickTime && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * True when an activity of this class is the base or the top of one of the app's tasks.
     */
    public static boolean isAppAlive(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : tasks) {
            if ((info.baseActivity != null && info.baseActivity.getClassName().equals(cls.getName()))
                    || (info.topActivity != null && info.topActivity.getClassName().equals(cls.getName()))) {
                return true;
            }
        }
        return false;
    }
}
