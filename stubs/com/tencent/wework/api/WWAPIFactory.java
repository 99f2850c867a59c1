// Stand-in for the WeWork SDK (com.tencent.wework.api), whose app is not rebuilt. It grants no
// sign-in by itself: it tells whether the WeWork package is installed, hands a sign-in request to
// that app (an Intent with ACTION_AUTH to package com.tencent.wework, extras sch, appId, agentId,
// state, caller), and passes on the answer that app sends back: a broadcast with ACTION_RESP to
// this app's package, extras "errCode" (int) and "code" (String).
package com.tencent.wework.api;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

public class WWAPIFactory {
    public static final String WEWORK_PACKAGE = "com.tencent.wework";
    public static final String ACTION_AUTH = "com.tencent.wework.api.action.AUTH";
    public static final String ACTION_RESP = "com.tencent.wework.api.action.RESP";

    public static IWWAPI createWWAPI(Context context) {
        return new Api(context.getApplicationContext());
    }

    private static class Api extends BroadcastReceiver implements IWWAPI {
        private final Context context;
        private String scheme;
        private IWWAPIEventHandler pending;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String scheme) {
            if (this.scheme == null) {
                IntentFilter filter = new IntentFilter(ACTION_RESP);
                if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
                else context.registerReceiver(this, filter);
            }
            this.scheme = scheme;
            return true;
        }

        @Override
        public void unregisterApp() {
            if (scheme != null) context.unregisterReceiver(this);
            scheme = null;
            pending = null;
        }

        @Override
        public boolean isWWAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEWORK_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWWAppSupportAPI() {
            // This stub counts the API as supported whenever the WeWork package is installed, with
            // no version check, unlike the SDK, which also checks that the installed WeWork app
            // supports the API.
            return isWWAppInstalled();
        }

        @Override
        public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
            // Only sign-in requests go out in this stub, and any other message gives false,
            // whereas the SDK also sends share messages such as text, links and images to the
            // WeWork app.
            if (scheme == null || !(message instanceof WWAuthMessage.Req) || !isWWAppInstalled()) return false;
            WWAuthMessage.Req req = (WWAuthMessage.Req) message;
            Intent intent = new Intent(ACTION_AUTH).setPackage(WEWORK_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("sch", req.sch).putExtra("appId", req.appId).putExtra("agentId", req.agentId)
                    .putExtra("state", req.state).putExtra("caller", context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return false;
            }
            pending = handler;
            return true;
        }

        @Override
        public void onReceive(Context c, Intent intent) {
            IWWAPIEventHandler handler = pending;
            pending = null;
            if (handler == null) return;
            WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
            resp.errCode = intent.getIntExtra("errCode", -1);
            resp.code = intent.getStringExtra("code");
            handler.handleResp(resp);
        }
    }
}
