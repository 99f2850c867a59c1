/*
 * Robolectric tests of sharing to WeChat and opening WeChat mini programs, driven from the
 * download page, a web page's JavaScript bridge and the workbench banner. installWeChat makes the
 * package manager report WeChat with the certificate found in the SDK and registers
 * WeChatProvider, which records mini-program launches. Tests call bridge methods by reflection,
 * tap entries of the latest share popup, and read each intent that host.outside collects,
 * rebuilding it as SendMessageToWX.Req. WeChat's reply is imitated by answer, which starts
 * WXEntryActivity with a packed response; results are read from toasts, the clipboard, DCIM, the
 * page's callback URL and static callback fields.
 */
package com.seldanix.mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.google.gson.JsonParser;
import com.seldanix.mobile.activity.MainActivityTest;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.mine.DownLoadActivity;
import com.seldanix.mobile.activity.view.ProductViewTest;
import com.seldanix.mobile.custom.MyWebView;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 2-5 of "push and WeChat sharing", with WeChat installed as a device has it. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private static final String WX = "com.tencent.mm";
    /**
     * Base addresses of files and H5 pages on the local port that the beans below point at.
     */
    private static final String F = "http://127.0.0.1:18086/files/";
    private static final String H5 = "http://127.0.0.1:18086/h5/";

    /** From the consent dialog of a first launch to the main screen, signed in as 100001. */
    /** The platform web view behind the X5 MyWebView of a page host. */
    public static android.webkit.WebView webView(Activity page) {
        // The cast holds only where MyWebView's getView returns a platform WebView, which the
        // shadow calls in these tests need.
        return (android.webkit.WebView) ((MyWebView) page.findViewById(R.id.web)).getView();
    }

    /** Calls a method of the page's bridge object "android_app" as the page's script would. */
    static void bridge(AppHost host, String method, String json) throws Exception {
        // The page registers its bridge under android_app; ShadowWebView hands back that object so
        // its methods can be called without running script.
        Object js = shadowOf(webView(host.top())).getJavascriptInterface("android_app");
        Method m = js.getClass().getMethod(method, String.class);
        // getMethod finds only public methods, but the bridge's class itself may not be public, so
        // access is opened before invoke.
        m.setAccessible(true);
        // Tests write beans with single quotes; every one becomes a double quote, so no value can
        // hold a literal apostrophe.
        m.invoke(js, json.replace('\'', '"'));
        host.pump();
    }

    /** WeChat's provider: it records the mini-program launches it is asked for and answers nothing. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static, so records outlive a host; installWeChat clears it before registering the
         * provider.
         */
        static final List<String> launches = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            // Only mini-program launches are recorded, as the selection arguments joined by |,
            // e.g. the app id, gh_fund01, pages/home/index, 0 and an empty last argument.
            if (uri.getPath().endsWith("launchWXMiniprogram")) launches.add(TextUtils.join("|", args));
            return null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Installs WeChat as a device has it: its package signed with the certificate the SDK checks (read
     * from the SDK), its open-SDK level, its launcher activity and its provider.
     */
    static void installWeChat(AppHost host) throws Exception {
        String cert;
        try (InputStream in = IWXAPI.class.getResourceAsStream("WXApiImplComm.class")) {
            // ISO-8859-1 turns each byte into one char, so the pattern can search the raw class
            // file; the first hex run long enough is taken as the certificate.
            Matcher m = Pattern.compile("3082[0-9a-f]{1000,}").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            assertTrue(m.find());
            cert = m.group();
        }
        PackageInfo pi = new PackageInfo();
        pi.packageName = WX;
        // Signature(String) reads hex text, so the package carries the same certificate bytes the
        // SDK holds.
        pi.signatures = new Signature[]{new Signature(cert)};
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = WX;
        pi.applicationInfo.metaData = new Bundle();
        // The installed WeChat claims the open-SDK level this SDK was built with.
        pi.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        ShadowPackageManager pm = shadowOf(host.app.getPackageManager());
        pm.installPackage(pi);
        ComponentName launcher = new ComponentName(WX, WX + ".ui.LauncherUI");
        // A launcher activity with a MAIN/LAUNCHER filter lets the package resolve as launchable.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);
        ProviderInfo info = new ProviderInfo();
        info.authority = WX + ".sdk.comm.provider";
        // Cleared before the provider is created so launch records of an earlier install do not
        // leak into this one.
        WeChatProvider.launches.clear();
        Robolectric.buildContentProvider(WeChatProvider.class).create(info);
    }

    /** WeChat answers the share: the response goes to WXEntryActivity as WeChat sends it. */
    static void answer(AppHost host, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // The response is packed into the bundle, then extras describe the sender: WeChat's
        // package, the SDK level and a sendresp address naming this app's package.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=" + host.app.getPackageName();
        // NEW_TASK is needed to start an activity from the application context rather than from an
        // activity.
        host.app.startActivity(new Intent().setClassName(host.app, WXEntryActivity.class.getName()).putExtras(b)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", WX)
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, WX)));
        host.pump();
    }

    /** Signed in, WeChat installed (or not), on a web page (Mine tab, the policy page) whose bridge the tests call. */
    static Activity openPage(AppHost host, boolean weChat) throws Exception {
        host.launch();
        MainActivityTest.signIn(host, "100001");
        if (weChat) {
            installWeChat(host);
        }
        // Camera and storage are granted up front so save steps are not stopped by a permission
        // request; tests deny the camera again where they show it is not needed.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(R.id.rb5);
        host.click(R.id.rl_policy);
        return host.waitForActivity(PubWebViewActivity.class);
    }

    /** The latest popup, shown or not. */
    static PopupWindow popup() {
        // May be a window already dismissed, which is why callers check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The share popup that shows now. */
    static View sheet() {
        PopupWindow pop = popup();
        assertTrue(pop != null && pop.isShowing());
        return pop.getContentView();
    }

    static void tap(AppHost host, int id) {
        sheet().findViewById(id).performClick();
        host.pump();
    }

    /** The entries the sheet shows: 1 friend, 2 timeline, 3 copy link, 4 save image. */
    static String entries() {
        String shown = "";
        int[] ids = {R.id.ll_weixin, R.id.ll_pengyouquan, R.id.ll_copy, R.id.ll_down};
        for (int i = 0; i < ids.length; i++) {
            // Appends the 1-based index of each visible entry, so friend and copy shown gives "13"
            // and none gives an empty string.
            shown += sheet().findViewById(ids[i]).getVisibility() == View.VISIBLE ? i + 1 : "";
        }
        return shown;
    }

    /** Waits for the n-th request to WeChat's entry activity and returns it as WeChat reads it. */
    static SendMessageToWX.Req sent(AppHost host, int n) {
        List<Intent> toWeChat = new ArrayList<>();
        host.waitFor("request " + n + " to WeChat", () -> {
            // waitFor reruns the check, so the list is rebuilt each time instead of growing with
            // duplicates.
            toWeChat.clear();
            host.outside.stream().filter(i -> String.valueOf(i.getComponent()).contains("stub.WXEntryActivity")).forEach(toWeChat::add);
            return toWeChat.size() >= n;
        });
        // Exactly n, so an extra request fails the test; requests are counted over the whole host,
        // which is why later shares ask for 2 or 3.
        assertEquals(n, toWeChat.size());
        return new SendMessageToWX.Req(toWeChat.get(n - 1).getExtras());
    }

    /** The page was called back with the share's scene. */
    static void assertCalledBack(AppHost host, Activity page, String action) {
        // String.valueOf turns a URL not yet loaded into "null" so the poll keeps waiting;
        // shareBack is the callback name the beans pass.
        host.waitFor("page callback", () -> String.valueOf(shadowOf(webView(page)).getLastLoadedUrl()).startsWith("javascript:shareBack("));
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().contains(action));
    }

    /** A saved image: a new file in DCIM, the media scanner told of it, the toast. */
    static void assertSaved(AppHost host) {
        host.waitFor("saved image", () -> "保存成功".equals(host.toast()));
        // Exactly one file in DCIM, so one host can check at most one successful save.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles().length);
        List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    static String base64Image() throws Exception {
        // Read relative to the working directory of the run, so tests must run from the directory
        // that holds stubs/.
        return java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/stubserver/files/head.png")));
    }

    @Test
    public void shareSheetFromTheDownloadPage() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        MainActivityTest.signIn(host, "100001");
        installWeChat(host);
        host.click(R.id.rb5);
        host.click(R.id.rl_down);
        DownLoadActivity page = host.waitForActivity(DownLoadActivity.class);
        TextView version = page.findViewById(R.id.tv_down_version);
        // The share title is the version label, so the test waits for the server's version to fill
        // it before sharing.
        host.waitFor("version", () -> version.getText().toString().endsWith(" v1.0.0"));
        host.click(R.id.tv_down_share);
        // This sheet offers only sending to a friend.
        assertEquals("1", entries());
        tap(host, R.id.ll_weixin);

        SendMessageToWX.Req req = sent(host, 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // Shared as a webpage pointing at the APK among the server's files.
        assertEquals(F + "app-release.apk", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(version.getText().toString(), req.message.title);
        assertTrue(req.message.thumbData.length > 0);
        // The sheet closes, and the dimmed dialog 300 ms later.
        assertFalse(popup().isShowing());
        host.advance(300);
        assertNull(host.dialog());
    }

    @Test
    public void shareSheetFromThePage() throws Exception {
        AppHost host = new AppHost();
        Activity page = openPage(host, true);
        String bean = "{'title':'产品海报','shareType':'1','shareWxOption':'1234','thumb':'" + F + "poster.png',"
                + "'copyLinkUrl':'" + H5 + "productPublicList.html','downImgUrl':'" + F + "poster.png','callback':'shareBack'}";
        // shareWxOption 1234 lists the entries to show, in the numbering entries() uses.
        bridge(host, "shareWeixin", bean);
        assertEquals("1234", entries());
        // Timeline, as an image (shareType other than "0") loaded from its address.
        tap(host, R.id.ll_pengyouquan);
        SendMessageToWX.Req req = sent(host, 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        assertCalledBack(host, page, "ACTION_SHARE_WECHAT_TIMELINE");

        // Each action starts from a freshly opened sheet.
        bridge(host, "shareWeixin", bean);
        tap(host, R.id.ll_copy);
        ClipboardManager cm = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(H5 + "productPublicList.html", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制链接到剪贴板", host.toast());
        assertFalse(popup().isShowing());

        // Save image: downloaded into DCIM (no camera needed); the sheet stays until cancel.
        shadowOf(host.app).denyPermissions(Manifest.permission.CAMERA);
        bridge(host, "shareWeixin", bean);
        tap(host, R.id.ll_down);
        assertSaved(host);
        tap(host, R.id.tv_cancle);
        assertFalse(popup().isShowing());
    }

    @Test
    public void shareWxOptionPicksTheEntries() throws Exception {
        AppHost host = new AppHost();
        openPage(host, true);
        // Each pair is the option sent and the entries expected; an empty option shows all four.
        String[][] cases = {{"24", "24"}, {"3", "3"}, {"", "1234"}};
        for (String[] c : cases) {
            bridge(host, "shareWeixin", "{'title':'t','shareWxOption':'" + c[0] + "','thumb':'" + base64Image() + "'}");
            assertEquals(c[0], c[1], entries());
            tap(host, R.id.tv_cancle);
            // Cancelling and waiting 300 ms lets the dimmed dialog go before the next sheet opens.
            host.advance(300);
        }
    }

    @Test
    public void cardShareFromThePage() throws Exception {
        AppHost host = new AppHost();
        Activity page = openPage(host, true);
        String bean = "{'title':'我的名片','content':'欢迎联系','targetUrl':'" + H5 + "smartCard.html','userName':'gh_card01',"
                + "'path':'pages/card/index?id=100001','miniProgramType':2,'hdThumb':'" + F + "poster.png',"
                + "'imageUrl':'" + base64Image() + "','callback':'shareBack'}";
        bridge(host, "shareWeixinCard", bean);
        tap(host, R.id.ll_weixin);
        SendMessageToWX.Req req = sent(host, 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        WXMiniProgramObject card = (WXMiniProgramObject) req.message.mediaObject;
        // The SDK writes the mini program's id and path the way WeChat reads them.
        assertEquals("gh_card01@app", card.userName);
        assertEquals("pages/card/index.html?id=100001", card.path);
        assertEquals(2, card.miniprogramType);
        assertEquals(H5 + "smartCard.html", card.webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
        assertCalledBack(host, page, "ACTION_SHARE_WECHAT_FIREND");

        bridge(host, "shareWeixinCard", bean);
        tap(host, R.id.ll_pengyouquan);
        // Second request of this host, counting the friend share above.
        req = sent(host, 2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);

        // Save: the Base64 image is decoded into DCIM (no camera needed), and the sheet closes.
        shadowOf(host.app).denyPermissions(Manifest.permission.CAMERA);
        bridge(host, "shareWeixinCard", bean);
        tap(host, R.id.ll_down);
        assertSaved(host);
        // Unlike the ordinary sheet, the card sheet closes after a save.
        assertFalse(popup().isShowing());

        // A card without an image: the timeline share and the save say that they failed.
        host.advance(300);
        bridge(host, "shareWeixinCard", "{'title':'t','targetUrl':'" + H5 + "smartCard.html'}");
        tap(host, R.id.ll_pengyouquan);
        assertEquals("分享失败", host.toast());
        tap(host, R.id.ll_down);
        assertEquals("保存失败", host.toast());
    }

    @Test
    public void directShareFromThePage() throws Exception {
        AppHost host = new AppHost();
        Activity page = openPage(host, true);
        bridge(host, "shareWeixinFriend", "{'title':'活动邀请','shareType':'1','userName':'gh_act01','path':'pages/act/index',"
                + "'targetUrl':'" + H5 + "activityDetails.html?actId=A001','base64Img':'" + base64Image() + "','callback':'shareBack'}");
        // shareWeixinFriend sends at once, with no sheet to tap.
        SendMessageToWX.Req req = sent(host, 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("gh_act01@app", ((WXMiniProgramObject) req.message.mediaObject).userName);
        assertTrue(req.message.thumbData.length > 0);

        bridge(host, "shareWeixinCircle", "{'title':'活动邀请','shareType':'0','thumb':'" + F + "poster.png',"
                + "'targetUrl':'" + H5 + "activityDetails.html?actId=A001','callback':'shareBack'}");
        req = sent(host, 2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // With shareType 0 the timeline gets a webpage at targetUrl, not an image.
        assertEquals(H5 + "activityDetails.html?actId=A001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertCalledBack(host, page, "ACTION_SHARE_WECHAT_TIMELINE");
    }

    @Test
    public void withoutWeChatTheShareSaysSo() throws Exception {
        AppHost host = new AppHost();
        openPage(host, false);
        String none = "您的手机没有安装微信，请安装后再试";
        bridge(host, "shareWeixin", "{'title':'t','thumb':'" + base64Image() + "'}");
        tap(host, R.id.ll_weixin);
        assertEquals(none, host.toast());
        // The missing-app toast leaves the ordinary sheet open.
        assertTrue(popup().isShowing());
        tap(host, R.id.tv_cancle);
        host.advance(300);
        bridge(host, "shareWeixinCard", "{'title':'t','imageUrl':'" + base64Image() + "'}");
        tap(host, R.id.ll_pengyouquan);
        assertEquals(none, host.toast());
        // Reset so the toast read next can only be the one from shareWeixinCircle.
        ShadowToast.reset();
        bridge(host, "shareWeixinCircle", "{'title':'t','thumb':'" + base64Image() + "'}");
        assertEquals(none, host.toast());
        // No intent left the app in any of the three attempts.
        assertTrue(host.outside.isEmpty());
    }

    @Test
    public void weChatAnswerReachesTheSharer() throws Exception {
        AppHost host = new AppHost();
        openPage(host, true);
        String bean = "{'title':'t','targetUrl':'" + H5 + "smartCard.html','thumb':'" + base64Image() + "'}";
        String[] toasts = {"分享成功", "分享取消", "分享失败"};
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED};
        for (int i = 0; i < codes.length; i++) {
            bridge(host, "shareWeixin", bean);
            tap(host, R.id.ll_weixin);
            // Requests accumulate, so round i waits for the (i+1)-th; the toast is reset so it can
            // only come from the answer.
            sent(host, i + 1);
            ShadowToast.reset();
            answer(host, codes[i]);
            assertEquals(toasts[i], host.toast());
            // WXEntryActivity must not stay on top after handling the answer, whatever its code.
            assertFalse(host.top() instanceof WXEntryActivity);
        }
    }

    /** A Call that writes down what it is told. */
    static class Recorder implements SharePopWindow.Call, ShareCardPopWindow.Call, ShareWeixinFriend.Call {
        final List<String> told = new ArrayList<>();
        /**
         * Success records the action it is given; the other callbacks record fixed labels, so a
         * test can tell which was called.
         */
        @Override public void success(String action) { told.add(action); }
        @Override public void cancel() { told.add("cancel"); }
        @Override public void fail() { told.add("fail"); }
        @Override public void prepared(String action) { told.add("prepared"); }
        @Override public void downSucess(boolean ok) { told.add("down"); }
    }

    @Test
    public void sharewindowRoutesTheAnswerToTheSharer() throws Exception {
        AppHost host = new AppHost();
        Recorder[] calls = {new Recorder(), new Recorder(), new Recorder()};
        // Each window's callback and action sit in static fields, set here without opening any
        // window or launching the host.
        SharePopWindow.call = calls[0];
        ShareCardPopWindow.call = calls[1];
        ShareWeixinFriend.call = calls[2];
        SharePopWindow.action = "A1";
        ShareCardPopWindow.action = "A2";
        ShareWeixinFriend.action = "A3";
        for (int window = 1; window <= 3; window++) {
            // The stored sharewindow value picks the receiver: 1 SharePopWindow, 2
            // ShareCardPopWindow, 3 ShareWeixinFriend; e.g. 2 means only calls[1] hears success,
            // with A2.
            SoftApplication.softApplication.sp.putInt("sharewindow", window);
            answer(host, BaseResp.ErrCode.ERR_OK);
            for (int i = 0; i < 3; i++) {
                assertEquals(i + 1 == window ? List.of("A" + window) : List.of(), calls[i].told);
            }
            // Cleared so the next round starts with every recorder empty.
            calls[window - 1].told.clear();
        }
        // An intent that is not WeChat's answer reaches no sharer, and the activity closes.
        host.app.startActivity(new Intent(host.app, WXEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.pump();
        // The host was never launched, so the stack is empty once WXEntryActivity has closed.
        assertTrue(host.activities().isEmpty());
        for (Recorder r : calls) {
            assertTrue(r.told.isEmpty());
        }
    }

    @Test
    public void miniProgramsReachWeChat() throws Exception {
        AppHost host = new AppHost();
        // The workbench's first banner opens a mini program (targetStatus 5: appId its id, url its path).
        ProductViewTest.data(host).getAsJsonArray("adverts").set(0, JsonParser.parseString((
                "{'code':'index_banner','advertName':'理财小程序','advertImageUrl':'banner1.png','targetStatus':'5','appId':'gh_fund01','url':'pages/home/index'}").replace('\'', '"')));
        // The banner data is changed before launch so the first load already holds it.
        host.launch();
        MainActivity main = MainActivityTest.signIn(host, "100001");
        // installWeChat clears the launch records, so the banner's launch is the first one.
        installWeChat(host);
        BGABanner banner = main.findViewById(R.id.banner_home);
        // Waits until the banner has inflated a page to tap.
        host.waitFor("banner", () -> banner.getViewPager().getChildCount() > 0);
        banner.getViewPager().getChildAt(0).findViewById(R.id.iv_img).performClick();
        host.pump();
        assertEquals(List.of("YOUR_WECHAT_APP_ID|gh_fund01|pages/home/index|0|"), WeChatProvider.launches);

        host.click(R.id.rb5);
        host.click(R.id.rl_policy);
        host.waitForActivity(PubWebViewActivity.class);
        bridge(host, "wxLaunchMiniProgram", "{'userName':'gh_live01','path':'pages/live/index?id=7','miniProgramType':1}");
        // With no fields, openMiniProgram launches the app's own configured mini program with an
        // empty path and type 0.
        bridge(host, "openMiniProgram", "{}");
        assertEquals("YOUR_WECHAT_APP_ID|gh_live01|pages/live/index?id=7|1|", WeChatProvider.launches.get(1));
        assertEquals("YOUR_MINI_PROGRAM_APP_ID|YOUR_MINI_PROGRAM_ORIGINAL_ID||0|", WeChatProvider.launches.get(2));
    }
}
