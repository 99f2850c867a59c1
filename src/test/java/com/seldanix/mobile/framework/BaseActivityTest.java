/*
 * These Robolectric tests run on the login screen, which they reach through a shared helper. One
 * test sends connectivity broadcasts after changing the shadowed active network, and checks the
 * toast each broadcast produces, or its absence. The other starts an attachment preview for a file
 * the server lacks and waits for the progress dialog to close.
 */
package com.seldanix.mobile.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.activity.login.LoginJobsTest;
import com.seldanix.mobile.dialog.CustomerProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void networkChangesShowToasts() {
        AppHost h = new AppHost();
        LoginActivity login = LoginJobsTest.toLogin(h);
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so it can be restored after the disconnect.
        NetworkInfo on = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        h.pump();
        assertEquals("网络已断开", h.toast());

        // Restoring the original info turns the next broadcast into a reconnect toast.
        shadowOf(cm).setActiveNetworkInfo(on);
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        h.pump();
        assertEquals("网络已连接", h.toast());

        // A device without a mobile radio: the change is taken in, so a repeated broadcast says nothing.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The first broadcast reports the disconnect; the second, with no change, shows no toast,
        // which reads as null after the reset.
        for (String toast : new String[]{"网络已断开", null}) {
            ShadowToast.reset();
            login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            h.pump();
            assertEquals(toast, h.toast());
        }
    }

    @Test
    public void imagePreviewThatFailsToLoadEndsItsProgress() {
        AppHost h = new AppHost();
        LoginActivity login = LoginJobsTest.toLogin(h);
        // missing.png is not on the file server, so the load fails and the progress dialog must
        // still close.
        login.previewAttach("missing.png", "http://127.0.0.1:18086/files/missing.png");
        Dialog progress = h.dialog();
        assertTrue(progress instanceof CustomerProgressDialog);
        h.waitFor("the progress to end", () -> !progress.isShowing());
    }
}
