// Stand-in for the push SDK's XGPushManager (com.tencent.android.tpush), a push service that is not
// rebuilt: registration and account binding are kept by XGPushServiceStandIn, which answers the
// callback and sends the FEEDBACK broadcast to the app's receiver.
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class XGPushManager {

    public enum AccountType {
        UNKNOWN(0);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AccountInfo {
        public final int accountType;
        public final String account;

        public AccountInfo(int accountType, String account) {
            this.accountType = accountType;
            this.account = account;
        }
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        XGPushServiceStandIn.register(context, callback);
    }

    public static void upsertAccounts(Context context, List<AccountInfo> accounts, XGIOperateCallback callback) {
        List<String> names = new ArrayList<>();
        for (AccountInfo info : accounts) names.add(info.account);
        XGPushServiceStandIn.upsertAccounts(context, names, callback);
    }

    public static void clearAccounts(Context context) {
        XGPushServiceStandIn.clearAccounts(context);
    }

    /** Clears the app's notifications from the status bar. */
    public static void cancelAllNotifaction(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }
}
