/*
 * Tests the account rows that appear both on the Mine tab (rb5) and on the settings screen (opened
 * from rb3's switch icon), plus account cancellation. The shared `rows` check runs once on each
 * screen: account line, version, cache clearing, the web and child pages, the version check, and
 * the logout prompt. Because `rows` changes the served version and leaves the logout dialog open,
 * the caller must restore state in between and choose how to close that dialog.
 */
package com.seldanix.mobile.activity.mine;

import static com.seldanix.mobile.activity.MainActivityTest.cacheFile;
import static com.seldanix.mobile.activity.MainActivityTest.leave;
import static com.seldanix.mobile.activity.MainActivityTest.settle;
import static com.seldanix.mobile.activity.MainActivityTest.signIn;
import static com.seldanix.mobile.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.widget.loginEdittext.UserLoginEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Opens the row's screen from the top screen, checks it and comes back. */
    static <T extends Activity> T visit(AppHost h, int row, Class<T> cls) {
        // The screen the row was tapped on is kept, so the later `assertSame` proves that leaving
        // the child returns to that same activity instance.
        Activity from = h.top();
        h.advance(600);
        h.click(row);
        T a = h.waitForActivity(cls);
        leave(h);
        assertSame(from, h.top());
        return a;
    }

    /** The rows that the Mine tab and the settings screen share, on the top screen. */
    static void rows(AppHost h, File marker) {
        Activity s = h.top();
        // The account line joins the signed-in user 100001 and its phone with a slash.
        assertEquals("100001/13812340001", text(s, R.id.tv_useracc));
        assertEquals("V1.0.0", text(s, R.id.tv_version));
        // The served version starts equal to the installed V1.0.0, so no new-version dot shows
        // yet.
        assertEquals(View.GONE, s.findViewById(R.id.view_new).getVisibility());

        // Cache size, and clearing it.
        assertNotEquals("", text(s, R.id.tv_cachenum));
        h.click(R.id.rl_cacheclear);
        // The clock moves on a second so the clearing finishes and its toast is up before the
        // asserts.
        h.advance(1000);
        assertEquals("清除缓存成功", h.toast());
        assertEquals(View.GONE, s.findViewById(R.id.tv_cachenum).getVisibility());
        assertFalse(marker.exists());

        // The agreement, policy and information pages, the download page and account cancel.
        assertEquals(H5UrlConfig.PRIVACYAGREEMENT, visit(h, R.id.rl_agree, PubWebViewActivity.class).getIntent().getStringExtra("H5URL"));
        assertEquals(H5UrlConfig.AGREEMENTPOLICY, visit(h, R.id.rl_policy, PubWebViewActivity.class).getIntent().getStringExtra("H5URL"));
        assertEquals(H5UrlConfig.AGREEMENTSHARE, visit(h, R.id.rl_info, PubWebViewActivity.class).getIntent().getStringExtra("H5URL"));
        visit(h, R.id.rl_down, DownLoadActivity.class);
        visit(h, R.id.ll_acc_cancel, AccountCancelActivity.class);

        // The version check: the dot, and the update dialog.
        h.server.store().version().addProperty("current", "1.1.0");
        h.click(R.id.ll_check_version);
        settle(h);
        assertEquals(View.VISIBLE, s.findViewById(R.id.view_new).getVisibility());
        Dialog d = h.dialog();
        assertEquals("V1.1.0", text(d.getWindow().getDecorView(), R.id.tv_title));
        d.findViewById(R.id.tv_cancel).performClick();
        // Resets the served version after cancelling, because `rows` runs twice and the second
        // pass expects the dot hidden again at its start.
        h.server.store().version().addProperty("current", "1.0.0");

        // Logout asks first.
        h.click(R.id.tv_loginout);
        // Logout only opens a confirm dialog here; it is left open for the caller to answer.
        assertEquals("是否确定退出?", text(h.dialog().getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void mineTabAndSettings() throws Exception {
        AppHost h = new AppHost();
        MainActivity m = signIn(h, "100001");
        // The file returned here is the marker that the cache clear in `rows` must delete.
        File marker = cacheFile(m);
        h.click(R.id.rb5);
        settle(h);
        rows(h, marker);
        // tv_btn2 closes the logout prompt left by `rows` without logging out, so the test can go
        // on to the second screen.
        h.dialog().findViewById(R.id.tv_btn2).performClick();

        h.click(R.id.rb3);
        // Called again, with its result unused, so the cache has content before the second clear;
        // `rows` still checks the first marker.
        cacheFile(m);
        h.advance(600);
        h.click(R.id.iv_switch);
        h.waitForActivity(SettingActivity.class);
        settle(h);
        rows(h, marker);

        // Logout: LOGINOUT, then the login screen alone.
        h.dialog().findViewById(R.id.tv_btn1).performClick();
        h.waitForActivity(LoginActivity.class);
        // Logout must leave the login screen alone on the stack; the activity list is passed as
        // the failure message.
        assertEquals(h.activities().toString(), 1, h.activities().size());
    }

    @Test
    public void accountCancel() throws Exception {
        AppHost h = new AppHost();
        signIn(h, "100001");
        h.click(R.id.rb5);
        h.advance(600);
        h.click(R.id.ll_acc_cancel);
        h.waitForActivity(AccountCancelActivity.class);
        h.click(R.id.tv_cancel_ok);
        // Confirming the cancel dialog cancels the account and, as with logout, leaves only the
        // login screen.
        h.dialog().findViewById(R.id.tv_btn1).performClick();
        LoginActivity login = h.waitForActivity(LoginActivity.class);
        assertEquals(h.activities().toString(), 1, h.activities().size());

        // The cancelled account signs in no more.
        ((UserLoginEditText) login.findViewById(R.id.ut_acc)).getEt().setText("100001");
        ((UserLoginEditText) login.findViewById(R.id.ut_pwd)).getEt().setText("Abc12345");
        // The agreement box is ticked before the tap on tv_ok.
        login.findViewById(R.id.cb_agree).performClick();
        h.advance(600);
        h.click(R.id.tv_ok);
        settle(h);
        // The cancelled account gets the wrong-credentials toast, and the app stays on the login
        // screen.
        assertEquals("账号或密码错误", h.toast());
        assertTrue(h.top() instanceof LoginActivity);
    }
}
