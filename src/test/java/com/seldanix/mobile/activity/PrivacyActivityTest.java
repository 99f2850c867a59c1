/*
 * Drives the privacy consent screen and the policy web page through AppHost, starting each
 * straight from an intent. One test walks the consent choices: back is swallowed, the policy link
 * opens the web page with the app flag added, declining twice closes without storing consent, and
 * agreeing leads to the guide or, once the guide is seen, to the login. The other checks the
 * policy page's title bar, its no-network panel and reload, and its back, close and left buttons.
 */
package com.seldanix.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.activity.pub.PolicyWebActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.dialog.CustomTipDialog;
import com.seldanix.mobile.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The privacy screen and the policy page, which nothing in the app starts: each opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own host, server and
     * activity stack.
     */
    AppHost h = new AppHost();

    Activity open(Class<?> cls, Intent extras) {
        // The start comes from the application context, not an activity, so NEW_TASK is needed;
        // pump then lets AppHost build the started activity so that it is the top.
        h.app.startActivity(extras.setClass(h.app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        h.pump();
        return h.top();
    }

    @Test
    public void privacyScreenAgreesDeclinesAndLinksThePolicy() {
        Activity p = open(PrivacyActivity.class, new Intent());
        // dispatchKeyEvent returns true and the screen stays open, so back cannot be used to skip
        // the choice.
        assertTrue(p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) && !p.isFinishing());
        TextView content = p.findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        h.pump();
        PolicyWebActivity policy = (PolicyWebActivity) h.top();
        assertEquals(H5UrlConfig.AGREEMENTPOLICY + "?isFromApp=1", shadowOf((android.webkit.WebView) policy.findViewById(R.id.web)).getLastLoadedUrl());
        h.click(R.id.iv_back);
        assertSame(p, h.top());

        // Declining asks again; "仍不同意" closes the screen.
        h.click(R.id.tv_left);
        h.dialog().findViewById(R.id.tv_btn1).performClick();
        h.pump();
        // The "YINSI" pref holds the consent and stays false after the second refusal.
        assertTrue(p.isDestroyed() && !SoftApplication.softApplication.sp.getBoolean("YINSI", false));
        // Agreeing goes home: the guide on a first start ...
        p = open(PrivacyActivity.class, new Intent());
        h.click(R.id.tv_right);
        assertTrue(h.top() instanceof GuidActivity && SoftApplication.softApplication.sp.getBoolean("YINSI", false));
        // ... and, with the guide seen and no token, the login; "同意继续使用" agrees too.
        SoftApplication.softApplication.sp.putString("GUIDINFO", "GUIDINFO" + DeviceUtil.getVersionName(h.app));
        open(PrivacyActivity.class, new Intent());
        h.click(R.id.tv_left);
        // tv_left opens the same tip dialog again, but this time its second button agrees instead
        // of declining.
        assertTrue(h.dialog() instanceof CustomTipDialog);
        h.dialog().findViewById(R.id.tv_btn2).performClick();
        h.pump();
        assertTrue(h.top() instanceof LoginActivity);
    }

    @Test
    public void policyPageTitleNoNetworkAndBackRules() {
        ConnectivityManager cm = (ConnectivityManager) h.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity w = open(PolicyWebActivity.class, new Intent().putExtra("H5URL", H5UrlConfig.PRIVACYAGREEMENT + "?v=2")
                .putExtra("title", "用户协议").putExtra("show", true).putExtra("showOffset", "1"));
        ShadowWebView sw = shadowOf((android.webkit.WebView) w.findViewById(R.id.web));
        assertEquals("用户协议", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, w.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.VISIBLE, w.findViewById(R.id.view_statusbar1).getVisibility());
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_nonet).getVisibility());
        // With no active network the page shows ll_nonet and loads no URL at all.
        assertEquals(null, sw.getLastLoadedUrl());
        shadowOf(cm).setActiveNetworkInfo(network);
        h.click(R.id.tv_reload);
        assertEquals(View.GONE, w.findViewById(R.id.ll_nonet).getVisibility());
        // Because the extra already has a query ("?v=2"), isFromApp is joined with "&"; a bare
        // address gets "?isFromApp=1", as at the consent link.
        assertEquals(H5UrlConfig.PRIVACYAGREEMENT + "?v=2&isFromApp=1", sw.getLastLoadedUrl());

        sw.pushEntryToHistory(sw.getLastLoadedUrl());
        sw.pushEntryToHistory(H5UrlConfig.AGREEMENTSHARE);
        // Two history entries let the web view go back, so iv_back calls goBack once and the page
        // stays.
        h.click(R.id.iv_back);
        assertEquals(1, sw.getGoBackInvocations());
        assertSame(w, h.top());
        h.click(R.id.iv_close);
        assertTrue(w.isDestroyed());
        open(PolicyWebActivity.class, new Intent().putExtra("H5URL", H5UrlConfig.PRIVACYAGREEMENT));
        // Opened alone, with nothing below it, iv_left finishes the page and the stack is left
        // empty.
        h.click(R.id.iv_left);
        assertTrue(h.top() == null);
    }
}
