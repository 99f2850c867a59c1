// Stand-in for the push SDK's XGPushBaseReceiver (com.tencent.android.tpush): the app's receiver
// base; turns the service's PUSH_MESSAGE and FEEDBACK broadcasts (see XGPushServiceStandIn) into the
// callbacks below.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only two broadcast actions are handled here, so this stub only ever calls onTextMessage,
        // onRegisterResult, onSetAccountResult and onDeleteAccountResult. The SDK's receiver also
        // reports notifications shown and clicked, unregistering, tags and attributes through the
        // other callbacks.
        String action = intent.getAction();
        if (XGPushServiceStandIn.ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(XGPushServiceStandIn.EXTRA_TITLE),
                    intent.getStringExtra(XGPushServiceStandIn.EXTRA_CONTENT),
                    intent.getStringExtra(XGPushServiceStandIn.EXTRA_CUSTOM_CONTENT)));
        } else if (XGPushServiceStandIn.ACTION_FEEDBACK.equals(action)) {
            int errorCode = intent.getIntExtra(XGPushServiceStandIn.EXTRA_ERROR_CODE, 0);
            String type = intent.getStringExtra(XGPushServiceStandIn.EXTRA_TYPE);
            String data = intent.getStringExtra(XGPushServiceStandIn.EXTRA_DATA);
            if (XGPushServiceStandIn.TYPE_REGISTER.equals(type)) {
                onRegisterResult(context, errorCode, new XGPushRegisterResult(data));
            } else if (XGPushServiceStandIn.TYPE_SET_ACCOUNT.equals(type)) {
                onSetAccountResult(context, errorCode, data);
            } else if (XGPushServiceStandIn.TYPE_DELETE_ACCOUNT.equals(type)) {
                onDeleteAccountResult(context, errorCode, data);
            }
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);
}
