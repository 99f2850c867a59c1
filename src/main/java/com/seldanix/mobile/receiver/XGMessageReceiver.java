package com.seldanix.mobile.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.util.NotifyUtil;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送的回调接收器，业务数据在 onTextMessage() 中处理并弹出通知
 */
public class XGMessageReceiver extends XGPushBaseReceiver {
    public static final String LogTag = "xg.test";

    public static final String TEST_ACTION = "com.qq.xgdemo.activity.TEST_ACTION";
    public static final String UPDATE_LISTVIEW_ACTION = "com.qq.xgdemo.activity.UPDATE_LISTVIEW";


    /**
     * 透传消息的回调方法，相当于广播
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        //获取自定义key-value
        String customContent = message.getCustomContent();
        // Both default to empty, so skip() still runs when the custom content is missing or
        // malformed.
        String url = "";
        String channelCode = "";
        // Malformed JSON is only printed; the message still produces a notification with empty
        // values.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true for a missing key and for a JSON null, so either leaves the
                // default.
                if (!obj.isNull("linkUrl")) {
                    url = obj.getString("linkUrl");
                }
                if (!obj.isNull("nativePath")) {
                    String nativePath = obj.getString("nativePath");
                }
                if (!obj.isNull("channelCode")) {
                    channelCode = obj.getString("channelCode");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Every pass-through message produces a notification, whether or not its custom content
        // parsed.
        skip(context, message, url, channelCode);

    }

    /**
     * 通知展示
     */
    @Override
    public void onNotificationShowedResult(Context context,
                                           XGPushShowedResult notifiShowedRlt) {
    }

    /**
     * 反注册的回调
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示成功，其余失败
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {

        } else {
            text = "反注册失败" + errorCode;
        }
    }

    /**
     * 设置tag的回调
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tagName   设置的tag
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    /**
     * 删除tag的回调
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tagName   设置的tag
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    /**
     * 绑定业务账号的回调
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param account   该设备绑定的账号
     */
    @Override
    public void onSetAccountResult(Context context, int errorCode,
                                   String account) {

    }

    /**
     * 删除业务账号的回调
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param account   该设备绑定的账号
     */
    @Override
    public void onDeleteAccountResult(Context context, int errorCode,
                                      String account) {
    }

    @Override
    public void onSetAttributeResult(final Context context, int errorCode,
                                     String s) {

    }

    /**
     * 删除设置属性的回调
     *
     * @param context
     * @param errorCode
     * @param s
     */
    @Override
    public void onDeleteAttributeResult(Context context, int errorCode,
                                        String s) {

    }

    /**
     * 查询tag的结果回调
     *
     * @param context
     * @param errorCode
     * @param data
     * @param operateName
     */
    @Override
    public void onQueryTagsResult(Context context, int errorCode,
                                  String data, String operateName) {
        Log.i(LogTag, "action - onQueryTagsResult, errorCode:" + errorCode
                + ", operateName:" + operateName + ", data: " + data);

    }

    /**
     * 注册的回调
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示注册成功，其余失败
     */
    @Override
    public void onRegisterResult(final Context context, int errorCode, XGPushRegisterResult message) {
        // Both are checked before the token is read from the result.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            String token = message.getToken();
            text = "注册成功1. token：" + token;
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }

    }

    /**
     * 通知点击或清除的回调
     *
     * @param context 上下文
     * @param message 点击结果
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action types are compared by their numeric code; any other type leaves text empty.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;

        } else if (message.getActionType() == NotificationAction.delete.getType()) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
        }
        Log.d(LogTag, text);
    }

    /**
     * Builds a notification that opens PubWebViewActivity with the page url, channel code, title and
     * content as extras.
     */
    public void skip(Context context, XGPushTextMessage message, String url, String channelCode) {

        Intent intent = new Intent(context, PubWebViewActivity.class);
        intent.putExtra("H5URL", url);
        intent.putExtra("channelCode", channelCode);
        intent.putExtra("title", message.getTitle());
        intent.putExtra("content", message.getContent());
        Intent intentMain = new Intent(context, MainActivity.class);

        // NEW_TASK is needed to start an activity from a non-activity context such as this
        // receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Order matters for getActivities: MainActivity sits below and the web page ends on top,
        // so back returns to the main screen.
        Intent[] intents = new Intent[]{intentMain, intent};

        PendingIntent pendingIntent = null;
        // The notification's random id, in 0..9999, is also its request code.
        int id = new Random().nextInt(10000);
        //如果是活着的就直接跳到目标页面，否则先启动主页，在启动目标页面
        if (UIManager.isAppAlive(context, MainActivity.class)) {
            // Each notification has its own request code, so FLAG_UPDATE_CURRENT never writes one
            // message's extras into another's pending intent.
            pendingIntent = PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            pendingIntent = PendingIntent.getActivities(context, id, intents, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        // Random ids normally stack notifications; a repeated id replaces the older notification.
        NotifyUtil notifyUtil = new NotifyUtil(context, id);

        notifyUtil.notify_normal_singline(pendingIntent,
                R.mipmap.ic_logo_small, "您有一条新通知", message.getTitle(), message.getContent(), true, true, false);


    }


}
