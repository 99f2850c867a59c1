package com.seldanix.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldanix.mobile.SoftApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity WeChat calls back after a share. The response goes to the share window that sent
 * it, as recorded in the pref "sharewindow": 1 SharePopWindow, 2 ShareCardPopWindow, 3
 * ShareWeixinFriend. The activity then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent that is not a WeChat callback leaves nothing to wait for.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (SoftApplication.softApplication.sp.getInt("sharewindow", 0)) {
            case 1:
                SharePopWindow.onResp(baseResp);
                break;
            case 2:
                ShareCardPopWindow.onResp(baseResp);
                break;
            case 3:
                ShareWeixinFriend.onResp(baseResp);
                break;
            default:
                break;
        }
        finish();
    }
}
