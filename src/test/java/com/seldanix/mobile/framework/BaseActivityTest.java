package com.seldanix.mobile.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void networkChangesShowToasts() {
        AppHost h = new AppHost();
        h.launch();
        h.dialog().findViewById(R.id.tv_right).performClick();
        h.advance(1500);
        h.click(R.id.tv_finish);
        LoginActivity login = h.waitForActivity(LoginActivity.class);
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        h.pump();
        assertEquals("网络已断开", h.toast());

        shadowOf(cm).setActiveNetworkInfo(on);
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        h.pump();
        assertEquals("网络已连接", h.toast());
    }
}
