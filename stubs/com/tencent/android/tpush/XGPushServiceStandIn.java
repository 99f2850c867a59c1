// Stand-in for the push service side of the push SDK (com.tencent.android.tpush), not a class of
// the SDK: keeps this device's registration (flag, token) and bound accounts in SharedPreferences
// "xg_push_standin", and delivers a pushed text message to the app the way the service does: a
// broadcast with action ACTION_PUSH_MESSAGE to the app's package, which the manifest-registered
// XGPushBaseReceiver gets. Register and account results also go out as ACTION_FEEDBACK broadcasts.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class XGPushServiceStandIn {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TYPE = "feedback_type";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_DATA = "data";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_SET_ACCOUNT = "set_account";
    public static final String TYPE_DELETE_ACCOUNT = "delete_account";
    /** The error code of an account call made before registerPush. */
    public static final int ERROR_NOT_REGISTERED = -1;

    private static final String PREFS = "xg_push_standin";

    private XGPushServiceStandIn() {
    }

    /**
     * Delivers a pushed text message (customContent: a JSON object, or null) to the app's receiver.
     * Returns false, and delivers nothing, while the device is not registered.
     */
    public static boolean pushTextMessage(Context context, String title, String content, String customContent) {
        if (!isRegistered(context)) return false;
        context.sendBroadcast(new Intent(ACTION_PUSH_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_CUSTOM_CONTENT, customContent));
        return true;
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).getBoolean("registered", false);
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }

    public static Set<String> getAccounts(Context context) {
        return new HashSet<>(prefs(context).getStringSet("accounts", new HashSet<String>()));
    }

    /** Registers the device; the token stays the same across registrations. */
    static void register(Context context, final XGIOperateCallback callback) {
        String token = getToken(context);
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        prefs(context).edit().putBoolean("registered", true).putString("token", token).apply();
        answer(callback, true, token, "");
        feedback(context, TYPE_REGISTER, 0, token);
    }

    static void upsertAccounts(Context context, List<String> names, XGIOperateCallback callback) {
        String joined = TextUtils.join(",", names);
        if (!isRegistered(context)) {
            answer(callback, false, joined, "device not registered");
            feedback(context, TYPE_SET_ACCOUNT, ERROR_NOT_REGISTERED, joined);
            return;
        }
        Set<String> accounts = getAccounts(context);
        accounts.addAll(names);
        prefs(context).edit().putStringSet("accounts", accounts).apply();
        answer(callback, true, joined, "");
        feedback(context, TYPE_SET_ACCOUNT, 0, joined);
    }

    static void clearAccounts(Context context) {
        String joined = TextUtils.join(",", getAccounts(context));
        prefs(context).edit().remove("accounts").apply();
        feedback(context, TYPE_DELETE_ACCOUNT, 0, joined);
    }

    private static void answer(final XGIOperateCallback callback, final boolean ok, final Object data, final String msg) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) callback.onSuccess(data, 0);
                else callback.onFail(data, ERROR_NOT_REGISTERED, msg);
            }
        });
    }

    private static void feedback(Context context, String type, int errorCode, String data) {
        context.sendBroadcast(new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_ERROR_CODE, errorCode).putExtra(EXTRA_DATA, data));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
