/*
 * Exercises PubWebViewActivity, opened once from the product tab's ll_fund1 entry and once from an
 * intent shaped like a pushed notification. The first test checks the loaded address, and for each
 * back press whether it goes back in the page history, stays on the page or closes it. The second
 * checks the title bar built from extras, the click log sent to the server, the no-network panel
 * and reload, and a reload after the token changes while another screen covers the page.
 */
package com.seldanix.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.pub.LargeImageActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.custom.MyWebViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import stubserver.Store;

/** The web page host: its address, title bar, buttons, back key, click log, no-network panel and reloads. */
@RunWith(RobolectricTestRunner.class)
public class PubWebViewActivityTest {
    AppHost h = new AppHost();

    PubWebViewActivity open() {
        // ll_fund1 sits on the product tab, so open() works only after rb4 has been clicked.
        h.click(R.id.ll_fund1);
        return h.waitForActivity(PubWebViewActivity.class);
    }

    @Test
    public void pageFromProductTabWithItsButtonsAndBackKey() throws Exception {
        MainActivityTest.signIn(h, "100001");
        h.click(R.id.rb4);
        PubWebViewActivity w = open();
        ShadowWebView sw = MyWebViewTest.web(w);
        String url = sw.getLastLoadedUrl();
        // The address is the product list with a "_t=" parameter first and the current TOKEN and
        // isFromApp=1 last.
        assertTrue(url, url.startsWith(H5UrlConfig.PRODUCTPUBLICLIST + "?_t=")
                && url.endsWith("&token=" + SoftApplication.softApplication.sp.getString("TOKEN") + "&isFromApp=1"));
        assertEquals(View.GONE, w.findViewById(R.id.rl_title).getVisibility());

        // The page went on to a second page: the back key goes back to the first.
        sw.pushEntryToHistory(url);
        sw.pushEntryToHistory(H5UrlConfig.H5BASE + "/index.html");
        h.back();
        // With two history entries the back key calls goBack once instead of closing the page.
        assertEquals(1, sw.getGoBackInvocations());
        // While the page bans the gesture, or in landscape, the key stays on the page.
        MyWebViewTest.call(w, "bangestures", MyWebViewTest.j("gesturetype", "1"));
        // gesturetype "1" bans the gesture, so this press stays; the "2" below lifts the ban, and
        // the last press closes the page.
        h.back();
        MyWebViewTest.call(w, "bangestures", MyWebViewTest.j("gesturetype", "2"));
        MyWebViewTest.call(w, "appCrossScreen", MyWebViewTest.j("state", "1"));
        h.back();
        assertSame(w, h.top());
        MyWebViewTest.call(w, "appCrossScreen", MyWebViewTest.j("state", "0"));
        h.back();
        assertTrue(h.top() instanceof MainActivity);
        // iv_left and iv_close close the page, and so does iv_back with no history.
        for (int id : new int[]{R.id.iv_left, R.id.iv_close, R.id.iv_back}) {
            open();
            h.click(id);
            assertTrue(h.top() instanceof MainActivity);
        }
        // On a form page the key stays too.
        MyWebViewTest.call(open(), "skipUrl", MyWebViewTest.j("url", H5UrlConfig.H5BASE + "/#/client/add-person"));
        h.pump();
        PubWebViewActivity form = (PubWebViewActivity) h.top();
        h.back();
        assertSame(form, h.top());
    }

    @Test
    public void extrasClickLogNoNetworkAndTokenReload() throws Exception {
        MainActivity m = MainActivityTest.signIn(h, "100001");
        // As a pushed notification opens it.
        m.startActivity(new Intent(m, PubWebViewActivity.class).putExtra("H5URL", H5UrlConfig.SMARTCARD + "?a=1")
                .putExtra("title", "新通知").putExtra("show", true).putExtra("showOffset", "0")
                .putExtra("channelCode", "CH01").putExtra("content", "基金到期提醒"));
        PubWebViewActivity w = h.waitForActivity(PubWebViewActivity.class);
        ShadowWebView sw = MyWebViewTest.web(w);
        // The expected address is the extra's query with "&isFromApp=1" appended.
        String url = H5UrlConfig.SMARTCARD + "?a=1&isFromApp=1";
        assertEquals(url, sw.getLastLoadedUrl());
        assertEquals("新通知", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, w.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.view_statusbar).getVisibility());
        // The click log is posted over the network, so the test waits until the server holds
        // exactly one entry.
        h.waitFor("click log", () -> h.server.store().logs("click").size() == 1);
        JsonObject log = h.server.store().logs("click").get(0);
        // The four fields come from the title, channelCode and content extras, plus the type
        // "push".
        assertEquals("新通知 CH01 基金到期提醒 push", log.get("moduleType").getAsString() + " " + log.get("objectId").getAsString()
                + " " + log.get("content").getAsString() + " " + log.get("type").getAsString());

        ConnectivityManager cm = (ConnectivityManager) w.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MyWebViewTest.call(w, "getTopOffset", MyWebViewTest.j("callback", "cb"));
        h.click(R.id.tv_reload);
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_nonet).getVisibility());
        // Without a network the reload keeps the panel showing, and the last load is a javascript:
        // URL, not the page.
        assertTrue(sw.getLastLoadedUrl().startsWith("javascript:"));
        shadowOf(cm).setActiveNetworkInfo(network);
        h.click(R.id.tv_reload);
        assertEquals(View.GONE, w.findViewById(R.id.ll_nonet).getVisibility());
        assertEquals(url, sw.getLastLoadedUrl());

        // The user signed in anew while another screen was on top: back on the page, it reloads.
        w.startActivity(new Intent(w, LargeImageActivity.class).putExtra("LARGEIMGURL", "http://127.0.0.1:18086/files/poster.png"));
        h.pump();
        // Store.signIn is private, so reflection reaches it to issue a new token for the same
        // account, which is written to TOKEN as a fresh sign-in would.
        Method signIn = Store.class.getDeclaredMethod("signIn", JsonObject.class, boolean.class);
        signIn.setAccessible(true);
        SoftApplication.softApplication.sp.putString("TOKEN", (String) signIn.invoke(h.server.store(), h.server.store().user("100001"), false));
        h.click(R.id.iv_close);
        // Closing the large image returns to the page, which notices the changed token and reloads
        // exactly once.
        assertSame(w, h.top());
        assertEquals(1, sw.getReloadInvocations());
    }
}
