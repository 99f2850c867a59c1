/*
 * Tests for sign-in flows, each starting from a fresh launch: password login and what it stores,
 * account format checks and server refusals, agreement links, the service line, account unlock by
 * SMS, first-password setup, token expiry, and the loading dots. toLogin and signIn are public so
 * other tests can reach the login screen and sign in. tap waits out the click guard before
 * clicking. SMS codes are read back through StubServer.lastSmsCode. Accounts 100001 to 100004 lead
 * to main, first-password setup, SMS verification and the locked-account answer.
 */
package com.seldanix.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.dialog.AgreeTipDialog;
import com.seldanix.mobile.dialog.DoneSuccessDialog;
import com.seldanix.mobile.dialog.PhoneTellDialog;
import com.seldanix.mobile.network.ApiUtils;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

import stubserver.StubServer;

/** The sign-in jobs of issue 8, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** Launch (unless the app already runs), agree, let the splash pass and skip the guide: the login screen of a first run. */
    public static LoginActivity toLogin(AppHost h) {
        // The app is launched only when nothing is on top, so a host that is already running
        // carries on. Either way the consent dialog must be showing.
        if (h.top() == null) {
            h.launch();
        }
        h.dialog().findViewById(R.id.tv_right).performClick();
        // 1500 ms gets past the splash, and tv_finish skips the guide.
        h.advance(1500);
        h.click(R.id.tv_finish);
        return h.waitForActivity(LoginActivity.class);
    }

    /** Types the account and password on the login screen, ticks the agreement and taps 登录. */
    public static void signIn(AppHost h, String acc, String pwd) {
        LoginActivity l = (LoginActivity) h.top();
        l.ut_acc.getEt().setText(acc);
        l.ut_pwd.getEt().setText(pwd);
        // The agreement is ticked before the tap, so no AgreeTipDialog interrupts the login.
        l.cb_agree.setChecked(true);
        tap(h, R.id.tv_ok);
    }

    /** A tap after the 500 ms click guard has passed. */
    static void tap(AppHost h, int id) {
        // 600 ms is more than the 500 ms guard, so the click is not dropped.
        h.advance(600);
        h.click(id);
    }

    static void type(EditText et, String keys) {
        for (char c : keys.toCharArray()) {
            // Each character is inserted at the cursor one by one, so text watchers run per key.
            // This is how the phone field's spacing into "138 1234 0004" gets applied.
            et.getText().insert(et.getSelectionEnd(), String.valueOf(c));
        }
    }

    static void waitToast(AppHost h, String text) {
        h.waitFor("toast " + text, () -> text.equals(h.toast()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void passwordLoginOpensMain() {
        AppHost h = new AppHost();
        LoginActivity l = toLogin(h);
        l.ut_acc.getEt().setText("100001");
        // An account alone does not enable the button; a password is needed as well.
        assertFalse(l.tv_ok.isEnabled());
        // The password field is a text field with the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, l.ut_pwd.getEt().getInputType());
        l.ut_pwd.getEt().setText("Abc12345");
        assertTrue(l.tv_ok.isEnabled());
        tap(h, R.id.tv_ok);
        // With the agreement unticked, the login tap shows AgreeTipDialog. tv_left declines and
        // leaves the box unticked; tv_right ticks it and the login goes on.
        assertTrue(h.dialog() instanceof AgreeTipDialog);
        h.dialog().findViewById(R.id.tv_left).performClick();
        h.pump();
        assertFalse(l.cb_agree.isChecked());
        assertEquals(l, h.top());
        tap(h, R.id.tv_ok);
        h.dialog().findViewById(R.id.tv_right).performClick();
        assertTrue(l.cb_agree.isChecked());
        h.waitForActivity(MainActivity.class);
        assertEquals("登录成功", h.toast());
        SoftApplication app = SoftApplication.softApplication;
        assertEquals("张明", app.sp.getString("CNNAME"));
        assertEquals("100001", app.sp.getString("USERNAME"));
        assertEquals("100001", app.sp.getString("ACCOUNT"));
        // The password is never stored, only the names and the two tokens.
        assertFalse(app.sp.contains("PASSWORD"));
        assertFalse(app.sp.getString("TOKEN").isEmpty());
        assertFalse(app.sp.getString("ACCESSTOKEN").isEmpty());
        // The login screen is finished, so only MainActivity is left.
        assertEquals(1, h.activities().size());
    }

    @Test
    public void loginChecksAndRefusals() {
        AppHost h = new AppHost();
        LoginActivity l = toLogin(h);
        l.ut_pwd.getEt().setText("x");
        // By length, accounts of 5, 8 and 10 characters keep the button disabled, while 6, 7 and
        // 11 characters enable it.
        for (String acc : new String[]{"12345", "12345678", "1234567890"}) {
            l.ut_acc.getEt().setText(acc);
            assertFalse(acc, l.tv_ok.isEnabled());
        }
        for (String acc : new String[]{"100001", "1000005", "13812340001"}) {
            l.ut_acc.getEt().setText(acc);
            assertTrue(acc, l.tv_ok.isEnabled());
        }
        // Leaving the account field checks its format: 11 characters must be a mobile number.
        ShadowToast.reset();
        // Moving focus to the account field and then to the password field makes the account field
        // lose focus. A valid value shows no toast, and the reset clears earlier toasts so the
        // null check is meaningful.
        l.ut_acc.getEt().requestFocus();
        l.ut_pwd.getEt().requestFocus();
        assertNull(h.toast());
        // This 11-digit value is rejected by the mobile check, while 13812340001 passes it.
        l.ut_acc.getEt().setText("12345678901");
        l.ut_acc.getEt().requestFocus();
        l.ut_pwd.getEt().requestFocus();
        assertEquals("工号/手机号格式不正确", h.toast());
        // Any other answer than 00, 1004 and 1005 shows the server's message and stays.
        signIn(h, "100001", "Wrong123");
        waitToast(h, "账号或密码错误");
        assertEquals(View.VISIBLE, l.tv_ok.getVisibility());
        assertEquals(l, h.top());
        // The first back press only shows a toast and stays on the login screen.
        h.back();
        assertEquals("再按一次退出程序", h.toast());
        assertEquals(l, h.top());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        AppHost h = new AppHost();
        LoginActivity l = toLogin(h);
        Spanned s = (Spanned) l.tv_agree.getText();
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        // There are exactly two links, in the order of the privacy page and then the agreement
        // page.
        assertEquals(2, links.length);
        String[] pages = {H5UrlConfig.PRIVACYAGREEMENT, H5UrlConfig.AGREEMENTPOLICY};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(l.tv_agree);
            // The started intent is checked, then the opened page is finished so the next link
            // starts from the login screen.
            Intent next = shadowOf(h.app).peekNextStartedActivity();
            assertEquals(PubWebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(pages[i], next.getStringExtra("H5URL"));
            h.pump();
            h.top().finish();
            h.pump();
        }
    }

    @Test
    public void weWorkLoginWithoutWeWork() {
        AppHost h = new AppHost();
        LoginActivity l = toLogin(h);
        // No WeCom client is installed here, so the button only toasts and opens no dialog.
        tap(h, R.id.tv_other_login);
        assertEquals("请先安装企业微信", h.toast());
        assertNull(h.dialog());
        assertEquals(l, h.top());
    }

    @Test
    public void serviceLineDials() {
        AppHost h = new AppHost();
        toLogin(h);
        tap(h, R.id.tv_tel);
        assertTrue(h.dialog() instanceof PhoneTellDialog);
        assertEquals("021-55550100", text(h.dialog().getWindow().getDecorView(), R.id.tv_phone));
        h.dialog().findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(h.app).peekNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button dials the shown number with its dash removed, as a tel: URI, and closes
        // the dialog.
        assertEquals("tel:02155550100", dial.getDataString());
        assertNull(h.dialog());
    }

    @Test
    public void unlockAccount() {
        AppHost h = new AppHost();
        toLogin(h);
        signIn(h, "100004", "Abc12345");
        // Account 100004 answers as locked, which leads to the unlock screen.
        waitToast(h, "账户已锁定，请先解锁");
        tap(h, R.id.tv_unlock);
        AccUnLockActivity a = h.waitForActivity(AccUnLockActivity.class);
        type(a.et_phone, "13812340004");
        assertEquals("138 1234 0004", a.et_phone.getText().toString());
        assertTrue(a.tv_send_code.isEnabled());
        tap(h, R.id.tv_send_code);
        waitToast(h, "验证码已发送");
        // The countdown: disabled for 60 s, then the button is back.
        assertFalse(a.tv_send_code.isEnabled());
        assertFalse(a.tv_send_code.isNomal());
        // After 1 s the label counts down from 59. 1000 ms plus 59500 ms makes 60.5 s, which ends
        // the 60 s countdown and restores the button.
        h.advance(1000);
        assertEquals("重新获取(59s)", a.tv_send_code.getText().toString());
        h.advance(59500);
        assertTrue(a.tv_send_code.isEnabled());
        assertTrue(a.tv_send_code.isNomal());
        assertEquals("获取验证码", a.tv_send_code.getText().toString());
        type(a.et_code, StubServer.lastSmsCode("13812340004"));
        assertTrue(a.tv_ok.isEnabled());
        h.click(R.id.tv_ok);
        h.waitFor("success dialog", () -> h.dialog() instanceof DoneSuccessDialog);
        assertEquals("账号解锁成功", text(h.dialog().getWindow().getDecorView(), R.id.tv_txt1));
        h.dialog().findViewById(R.id.tv_ok).performClick();
        h.pump();
        assertTrue(h.top() instanceof LoginActivity);
        assertFalse(h.activities().contains(a));
        signIn(h, "100004", "Abc12345");
        h.waitForActivity(MainActivity.class);
    }

    @Test
    public void unlockSendChecks() {
        AppHost h = new AppHost();
        toLogin(h);
        tap(h, R.id.tv_unlock);
        AccUnLockActivity a = h.waitForActivity(AccUnLockActivity.class);
        tap(h, R.id.tv_send_code);
        assertEquals("请先填写手机号", h.toast());
        type(a.et_phone, "1231234");
        tap(h, R.id.tv_send_code);
        assertEquals("手机号格式不正确", h.toast());
        a.et_phone.setText("");
        type(a.et_phone, "13912349999");
        tap(h, R.id.tv_send_code);
        waitToast(h, "该手机号未注册");
        assertTrue(a.tv_send_code.isNomal());
    }

    @Test
    public void verifyBySmsOpensFirstPassword() {
        AppHost h = new AppHost();
        toLogin(h);
        signIn(h, "100003", "Init1234");
        VerifyMessageActivity v = h.waitForActivity(VerifyMessageActivity.class);
        assertEquals("138 1234 0003", v.tv_message_phone.getText().toString());
        assertFalse(v.tv_verify_message_next.isEnabled());
        tap(h, R.id.tv_message_send_code);
        waitToast(h, "验证码已发送");
        assertFalse(v.tv_message_send_code.isEnabled());
        String code = StubServer.lastSmsCode("13812340003");
        // The first five characters are kept and the sixth is swapped for a different digit: '0'
        // becomes '1' and anything else becomes '0'. For example, 123456 becomes 123450, so the
        // code is surely wrong.
        v.et_message_code.setText(code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        assertTrue(v.tv_verify_message_next.isEnabled());
        h.click(R.id.tv_verify_message_next);
        waitToast(h, "验证码错误或已失效");
        v.et_message_code.setText(code);
        h.click(R.id.tv_verify_message_next);
        ReSetPwdActivity r = h.waitForActivity(ReSetPwdActivity.class);
        // The SMS path passes firstType "0" to the password screen.
        assertEquals("0", r.getIntent().getStringExtra("firstType"));
    }

    @Test
    public void firstPasswordThenSignIn() {
        AppHost h = new AppHost();
        toLogin(h);
        signIn(h, "100002", "Init1234");
        ReSetPwdActivity r = h.waitForActivity(ReSetPwdActivity.class);
        // The tip panel stays hidden until the first password field gains focus.
        assertEquals(View.GONE, r.ll_pwd_tip.getVisibility());
        r.ut_pwd1.getEt().requestFocus();
        assertEquals(View.VISIBLE, r.ll_pwd_tip.getVisibility());
        r.ut_pwd1.getEt().setText("abc");
        // "abc" colours tips 1 and 2 with inputtxt1 and tip 3 with inputtxt3. A password that
        // meets every rule turns all three to inputtxt2.
        assertTips(r, R.color.inputtxt1, R.color.inputtxt1, R.color.inputtxt3);
        r.ut_pwd1.getEt().setText("Xy7#Qm2!");
        assertTips(r, R.color.inputtxt2, R.color.inputtxt2, R.color.inputtxt2);
        // A second entry that differs only in its last character shows the error and disables the
        // button.
        r.ut_pwd2.getEt().setText("Xy7#Qm2?");
        assertEquals(View.VISIBLE, r.ll_error.getVisibility());
        assertFalse(r.tv_ok.isEnabled());
        r.ut_pwd2.getEt().setText("Xy7#Qm2!");
        assertEquals(View.GONE, r.ll_error.getVisibility());
        assertTrue(r.tv_ok.isEnabled());
        h.click(R.id.tv_ok);
        h.waitFor("success dialog", () -> h.dialog() instanceof DoneSuccessDialog);
        // The dialog goes on by itself after three seconds.
        h.advance(3200);
        assertTrue(h.top() instanceof LoginActivity);
        // After the change, the old password is refused and the new one signs in.
        signIn(h, "100002", "Init1234");
        waitToast(h, "账号或密码错误");
        signIn(h, "100002", "Xy7#Qm2!");
        h.waitForActivity(MainActivity.class);
    }

    static void assertTips(ReSetPwdActivity r, int c1, int c2, int c3) {
        int[] want = {c1, c2, c3};
        TextView[] tips = {r.tv_tip1, r.tv_tip2, r.tv_tip3};
        for (int i = 0; i < 3; i++) {
            // Colour resource ids are resolved to colour values first, because getCurrentTextColor
            // returns a colour, not an id.
            assertEquals("tip " + (i + 1), r.getResources().getColor(want[i]), tips[i].getCurrentTextColor());
        }
    }

    @Test
    public void expiredTokenLeadsBackToLoginOnce() throws Exception {
        AppHost h = new AppHost();
        toLogin(h);
        signIn(h, "100001", "Abc12345");
        MainActivity m = h.waitForActivity(MainActivity.class);
        // The server no longer knows the token the app holds.
        SoftApplication.softApplication.sp.putString("TOKEN", "expired");
        m.rb1.performClick();
        // All the tab's calls are answered "-1" before the main thread runs on; only the first
        // leads to login.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // The loop polls OkHttp's dispatcher every 10 ms, up to 1500 times (15 s), until nothing
        // is running or queued. All answers therefore arrive before the main looper is pumped.
        for (int i = 0; i < 1500 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        LoginActivity l = h.waitForActivity(LoginActivity.class);
        assertTrue(ShadowToast.showedToast("请重新登录"));
        int expired = 0;
        for (Toast t : shadowOf(h.app).getShownToasts()) {
            // The expiry toast uses a custom view with a tv_title, so it is counted through the
            // shown toasts. Toasts without a view are skipped.
            if (t.getView() != null && "登录已失效，请重新登录".equals(text(t.getView(), R.id.tv_title))) {
                expired++;
            }
        }
        assertTrue(expired > 0);
        // Only the login screen is left, so MainActivity was closed.
        assertEquals(1, h.activities().size());
        assertEquals(l, h.top());
        signIn(h, "100001", "Abc12345");
        h.waitForActivity(MainActivity.class);
    }

    @Test
    public void loadingDotsRunWhileShowing() {
        AppHost h = new AppHost();
        LoginActivity l = toLogin(h);
        ApiUtils.showProgressDialog(l);
        TextView dots = ApiUtils.progressDialog.findViewById(R.id.tv_point);
        h.pump();
        // After one pump the dots read ".", then change every 500 ms: "..", "...", and back to
        // ".".
        for (String want : new String[]{".", "..", "...", "."}) {
            assertEquals(want, dots.getText().toString());
            h.advance(500);
        }
        ApiUtils.dismissProgressDialog();
    }
}
