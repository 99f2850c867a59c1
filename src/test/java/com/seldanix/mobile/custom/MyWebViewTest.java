/*
 * These Robolectric tests drive the page bridge that the web view registers as "android_app". They
 * open the public-fund page from the product tab, invoke bridge methods by reflection, and read
 * the page's answers back as the javascript:cb(...) URLs the view loads, decoded to JSON. call()
 * runs the main looper until it is idle and collects every new callback along the way. next()
 * covers answers that arrive from another thread. answer() plays the camera or picker result and
 * refuse() plays a denied permission prompt, so a test calls the bridge method first and then one
 * of these helpers.
 */
package com.seldanix.mobile.custom;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qw.soul.permission.SoulPermission;
import com.seldanix.mobile.activity.MainActivityTest;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.job.ExhibitionFolderActivity;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.activity.pub.ClipImageActivity;
import com.seldanix.mobile.activity.pub.LargeImageActivity;
import com.seldanix.mobile.dialog.*;
import com.seldanix.mobile.wxapi.ShareCardPopWindow;
import com.seldanix.mobile.wxapi.SharePopWindow;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bridge android_app that MyWebView registers. This host runs no JavaScript: each method is called
 * as the page calls it, and the answer is the javascript: callback that MyWebView loads.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewTest {
    /**
     * Both addresses use the local port 18086; FILES ends in a slash so that a file name can be
     * appended directly, as in FILES + "poster.png".
     */
    static final String H5 = "http://127.0.0.1:18086/h5", FILES = "http://127.0.0.1:18086/files/";
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own AppHost and
     * app state.
     */
    AppHost h = new AppHost();
    /**
     * w and sw stay null until open() or page() has run; every instance helper below relies on
     * them.
     */
    PubWebViewActivity w;
    ShadowWebView sw;

    /** Signed in, the product tab's public-fund page open. */
    void open() throws Exception {
        // User "100001" is the userName that the getToken answer is later checked against.
        MainActivityTest.signIn(h, "100001");
        h.click(R.id.rb4);
        page();
    }

    /**
     * Needs the product tab to be selected already; it clicks the fund entry, waits for the web
     * activity, and caches that activity's shadow WebView. The tests call it again to get a fresh
     * page after the earlier one was closed.
     */
    void page() {
        h.click(R.id.ll_fund1);
        w = h.waitForActivity(PubWebViewActivity.class);
        sw = web(w);
    }

    /**
     * MyWebView wraps the platform view returned by getView(), and the cast assumes that view is
     * an android.webkit.WebView.
     */
    public static ShadowWebView web(Activity a) {
        return shadowOf((WebView) ((MyWebView) a.findViewById(R.id.web)).getView());
    }

    /** Calls the page's bridge; returns the callbacks (javascript:cb("json")) loaded meanwhile, decoded. */
    public static List<JsonElement> call(Activity a, String name, Object... args) throws Exception {
        ShadowWebView sw = web(a);
        Object js = sw.getJavascriptInterface("android_app");
        // The URL loaded before the call is remembered so that an older callback is not counted as
        // an answer to this one.
        String seen = sw.getLastLoadedUrl();
        // Methods are matched by name only, so every public method with that name is invoked with
        // the same arguments, and args must fit its parameters.
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(js, args);
            }
        }
        List<JsonElement> out = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The URL is checked before each task, so a callback loaded inside the invoke itself is
        // caught. After that, one task runs at a time, so a callback loaded by one task is seen
        // before a later task can replace it. The loop returns once the looper is idle.
        for (; ; looper.runOneTask()) {
            String u = sw.getLastLoadedUrl();
            // This is a reference comparison: each load stores a new String, so even an answer
            // identical to the previous one still counts.
            if (u != seen && u.startsWith("javascript:cb(")) {
                out.add(decode(u));
            }
            seen = u;
            if (looper.isIdle()) {
                return out;
            }
        }
    }

    /**
     * Returns the first callback as JSON text, or null when the bridge loaded none.
     */
    String call(String name, Object... args) throws Exception {
        List<JsonElement> out = call(w, name, args);
        return out.isEmpty() ? null : out.get(0).toString();
    }

    /** The page's JSON argument: keys and values in turn. */
    public static String j(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o.toString();
    }

    /**
     * Prepends callback=cb so the bridge answers through javascript:cb(...), which call() and
     * next() look for; cb("type", "camera") gives {"callback":"cb","type":"camera"}.
     */
    static String cb(String... kv) {
        String[] all = new String[kv.length + 2];
        all[0] = "callback";
        all[1] = "cb";
        System.arraycopy(kv, 0, all, 2, kv.length);
        return j(all);
    }

    /** The next callback, coming from another thread. */
    String next() {
        // After the wait, the view is set to about:blank, so the following next() cannot match the
        // same callback again.
        h.waitFor("callback", () -> sw.getLastLoadedUrl().startsWith("javascript:cb("));
        String u = sw.getLastLoadedUrl();
        ((MyWebView) w.findViewById(R.id.web)).loadUrl("about:blank");
        return decode(u).toString();
    }

    static JsonElement decode(String url) {
        // Index 15 skips the prefix javascript:cb(" and the trailing two characters drop ");
        // escaped quotes are then restored. For example, javascript:cb("{\"code\":\"00\"}")
        // becomes {"code":"00"}.
        return JsonParser.parseString(url.substring(15, url.length() - 2).replace("\\\"", "\""));
    }

    static String code(String json) {
        // The tests read code "00" as success and "99" as failure.
        return JsonParser.parseString(json).getAsJsonObject().get("code").getAsString();
    }

    static String get(String json, String key) {
        return JsonParser.parseString(json).getAsJsonObject().get(key).getAsString();
    }

    /** The platform camera or picker that the picker's activity opened answers with this file. */
    void answer(File f) throws Exception {
        // The first pump lets the activity started by the bridge reach the top. If its intent
        // carries an "output" extra, as a camera capture does, the file is copied to that path and
        // the result has no data. Otherwise the file URI is returned as data, as a picker does.
        // Both cases use request code 1.
        h.pump();
        Activity p = h.top();
        String out = p.getIntent().getStringExtra("output");
        if (out != null) {
            Files.copy(f.toPath(), new File(out).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(p).callOnActivityResult(1, Activity.RESULT_OK, out != null ? null : new Intent().setData(Uri.fromFile(f)));
        h.pump();
    }

    /** The user refuses the open permission request. */
    void refuse(String... permissions) {
        // -1 equals PackageManager.PERMISSION_DENIED, one per permission, delivered to the
        // permission library's fragment under request code 1.
        int[] no = new int[permissions.length];
        Arrays.fill(no, -1);
        w.getFragmentManager().findFragmentByTag(SoulPermission.FRAGMENT_TAG).onRequestPermissionsResult(1, permissions, no);
    }

    @Test
    public void deviceTokenOffsetAndPageSettings() throws Exception {
        open();
        String d = call("getDevice", cb());
        // The device answer's fields are joined in order: code, platform, app version and the
        // application's IMEI.
        assertEquals("00 Android 1.0.0 " + SoftApplication.imei, code(d) + " " + get(d, "platform") + " " + get(d, "appVersion") + " " + get(d, "deviceId"));
        String t = call("getToken", cb());
        assertEquals(SoftApplication.softApplication.sp.getString("TOKEN") + " 张明 13812340001 100001",
                get(t, "token") + " " + get(t, "cnName") + " " + get(t, "mobile") + " " + get(t, "userName"));
        // The top offset answer carries height 24.
        assertEquals("24", get(call("getTopOffset", cb()), "height"));
        call("copyUrllink", j("url", H5 + "/smartCard.html"));
        ClipboardManager cm = (ClipboardManager) w.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the copied URL and a confirmation toast is shown.
        assertEquals(H5 + "/smartCard.html " + "已复制链接到剪贴板", cm.getPrimaryClip().getItemAt(0).getText() + " " + h.toast());
        call("showLoading", j("load", "1"));
        assertTrue(h.dialog() instanceof CustomerProgressDialog);
        call("showLoading", j("load", "0"));
        assertTrue(h.dialog() == null);
        call("faceRecognitionShow", j("navigationState", "1"));
        assertEquals(View.VISIBLE, w.findViewById(R.id.view_statusbar).getVisibility());
        call("resize", 100f);
        // resize takes dp, and the height is set in pixels: 100 times the density, so 200 px at
        // density 2.0.
        assertEquals((int) (100 * w.getResources().getDisplayMetrics().density), w.findViewById(R.id.web).getLayoutParams().height);
        call("clearWebCache");
        // Both the cache clear and exactly one reload are recorded on the shadow.
        call("webRefresh");
        assertTrue(sw.wasClearCacheCalled() && sw.getReloadInvocations() == 1);
        // With an empty stored token, getToken answers "99".
        SoftApplication.softApplication.sp.putString("TOKEN", "");
        assertEquals("99", code(call("getToken", cb())));
    }

    @Test
    public void pageJumpsNativePagesAndClosing() throws Exception {
        open();
        // Script from a file: page reaches neither other files nor other sites.
        android.webkit.WebSettings settings = ((WebView) ((MyWebView) w.findViewById(R.id.web)).getView()).getSettings();
        // Script loaded from a file URL may not read other files or reach other origins.
        assertFalse(settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
        String token = SoftApplication.softApplication.sp.getString("TOKEN");
        // skipUrl opens a new web page whose URL gains a _t parameter, and the title, show and
        // showOffset values are passed as extras.
        call("skipUrl", j("url", H5 + "/clientAdd.html", "title", "新增客户", "show", "true", "showOffset", "1"));
        h.pump();
        Intent i = h.top().getIntent();
        assertTrue(i.getStringExtra("H5URL").startsWith(H5 + "/clientAdd.html?_t="));
        assertEquals("新增客户 true 1", i.getStringExtra("title") + " " + i.getBooleanExtra("show", false) + " " + i.getStringExtra("showOffset"));
        // navigationBack on the child page closes it and brings w back to the top.
        call(h.top(), "navigationBack");
        h.pump();
        assertSame(w, h.top());
        call("jumpNewWebPage", j("url", H5 + "/clientAdd.html?a=1", "title", "T"));
        h.pump();
        // For a page on the app's own host, token is added before _t, joined with & because the
        // URL already has a query.
        assertTrue(h.top().getIntent().getStringExtra("H5URL").startsWith(H5 + "/clientAdd.html?a=1&token=" + token + "&_t="));
        call(h.top(), "addCustomer");
        h.pump();
        assertSame(w, h.top());
        // A page of another site gets no token.
        call("jumpNewWebPage", j("url", "https://example.com/news.html", "title", "T"));
        h.pump();
        assertTrue(h.top().getIntent().getStringExtra("H5URL").startsWith("https://example.com/news.html?_t="));
        h.top().finish();
        h.pump();
        // The path goes after "#" on the H5 base, followed by the token and no _t.
        call("exhibitionClipUrl", j("path", "/meta", "title", "展厅", "show", "true"));
        h.pump();
        assertEquals(H5 + "/#/meta?token=" + token, h.top().getIntent().getStringExtra("H5URL"));
        // pageClose ends the web page and returns to the main screen.
        call(h.top(), "pageClose");
        h.pump();
        assertTrue(h.top() instanceof MainActivity);

        page();
        // The class named in path is opened, and extra1 reaches it as the "index" extra.
        call("openNativePage", j("path", ExhibitionFolderActivity.class.getName(), "extra1", "1"));
        h.pump();
        assertEquals(ExhibitionFolderActivity.class.getName() + " 1", h.top().getClass().getName() + " " + h.top().getIntent().getStringExtra("index"));
        h.top().finish();
        // The large-image viewer loads the picture from the file server, hides its delete button,
        // and the tap on the image is then performed.
        call("viewLargeImg", j("imageUrl", FILES + "poster.png"));
        h.pump();
        LargeImageActivity large = (LargeImageActivity) h.top();
        ImageView image = large.findViewById(R.id.mPhotoView);
        h.waitFor("image", () -> image.getDrawable() != null);
        assertEquals(View.GONE, large.findViewById(R.id.iv_del).getVisibility());
        image.performClick();
        h.pump();
        // The video screen gets the page's title and URL as srcFileName and fileSvrPath.
        call("videoPreview", j("title", "介绍", "url", FILES + "intro.mp4"));
        h.pump();
        i = h.top().getIntent();
        assertEquals(VideoActivity.class.getName() + " 介绍 " + FILES + "intro.mp4",
                h.top().getClass().getName() + " " + i.getStringExtra("srcFileName") + " " + i.getStringExtra("fileSvrPath"));
        h.top().finish();
        h.pump();
        // jumpTokerPage returns to the main screen with the first tab checked.
        call("jumpTokerPage");
        h.pump();
        assertTrue(((MainActivity) h.top()).rb1.isChecked());

        h.click(R.id.rb4);
        page();
        // goLogin leaves the login screen as the only activity.
        call("goLogin");
        h.pump();
        assertTrue(h.top() instanceof LoginActivity && h.activities().size() == 1);
    }

    @Test
    public void phoneLinksAppsAndShares() throws Exception {
        open();
        ShadowApplication app = shadowOf(h.app);
        // makeCall opens the dialer with the number and does not place the call.
        call("makeCall", j("phone", "10086"));
        Intent i = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:10086", i.getAction() + " " + i.getData());
        call("sendMsg", j("phone", "10086", "message", "您好"));
        i = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " smsto:10086 您好", i.getAction() + " " + i.getData() + " " + i.getStringExtra("sms_body"));
        // openUrl hands the address to an outside viewer as intent data.
        call("openUrl", j("url", H5 + "/index.html"));
        assertEquals(H5 + "/index.html", app.getNextStartedActivity().getDataString());
        String other = j("packageName", "com.example.other", "installPageUrl", H5 + "/install.html");
        // While the package is not installed, openApp opens the page's install address instead.
        call("openApp", other);
        assertEquals(H5 + "/install.html", app.getNextStartedActivity().getDataString());
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        // Registering a launcher activity makes the package launchable, so the second openApp
        // starts that component.
        shadowOf(h.app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(h.app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        call("openApp", other);
        assertEquals(main, app.getNextStartedActivity().getComponent());
        call("shake");
        assertTrue(shadowOf((Vibrator) w.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // The share windows open (the share itself is the WeChat sharing's part).
        String share = cb("shareWxOption", "1,2", "title", "基金", "targetUrl", H5 + "/index.html");
        call("shareWeixin", share);
        assertTrue(h.dialog() instanceof SharePopWindow);
        h.dialog().dismiss();
        call("shareWeixinCard", share);
        assertTrue(h.dialog() instanceof ShareCardPopWindow);
        h.dialog().dismiss();
        // Each direct share method is run with the stored sharewindow reset to 0 first, so the
        // asserted 3 and the toast come from that call alone.
        for (String m : new String[]{"shareWeixinFriend", "shareWeixinCircle"}) {
            SoftApplication.softApplication.sp.putInt("sharewindow", 0);
            call(m, share);
            assertEquals("3 您的手机没有安装微信，请安装后再试", SoftApplication.softApplication.sp.getInt("sharewindow", 0) + " " + h.toast());
        }
    }

    @Test
    public void locationFingerprintAndContacts() throws Exception {
        open();
        // Location permissions are granted up front, so the first getLocation asks no prompt.
        shadowOf(h.app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) w.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        shadowOf(lm).simulateLocation(here);
        String l = call("getLocation", cb());
        // The answer carries the simulated longitude and latitude as lng and lat.
        assertEquals("00 121.47 31.23", code(l) + " " + get(l, "lng") + " " + get(l, "lat"));
        // With both providers off, getLocation answers "99" and shows a failure toast.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals("99 获取失败", code(call("getLocation", cb())) + " " + h.toast());

        ShadowFingerprintManager fm = Shadow.extract(w.getSystemService(Context.FINGERPRINT_SERVICE));
        // With no hardware detected, finger fails at once; with hardware but no enrolled print, it
        // fails with a different toast.
        assertEquals("99 指纹不可用", code(call("finger", cb())) + " " + h.toast());
        fm.setIsHardwareDetected(true);
        assertEquals("99 未添加指纹", code(call("finger", cb())) + " " + h.toast());
        fm.setHasEnrolledFingerprints(true);
        // After enrolment, the answer comes only when authentication ends, so it is read with
        // next().
        call("finger", cb());
        fm.authenticationSucceeds();
        assertEquals("00 识别成功", code(next()) + " " + h.toast());
        call("finger", cb());
        fm.authenticationFails();
        assertEquals("99 识别失败", code(next()) + " " + h.toast());

        call("readContact", cb());
        // Refusing READ_CONTACTS gives an answer of "99".
        refuse(READ_CONTACTS);
        assertEquals("99", code(next()));
        // The provider answers any query on the contacts authority with two rows, whose values
        // follow the projection the bridge asks for.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[]{1L, "张三", "138 0000 0001"});
                c.addRow(new Object[]{2L, "李四", null});
                return c;
            }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        shadowOf(h.app).grantPermissions(READ_CONTACTS);
        call("readContact", cb());
        // The contact without a phone is left out, and the spaces in the other number are removed.
        assertEquals("[{\"name\":\"张三\",\"phone\":\"13800000001\"}]", next());
    }

    @Test
    public void permissionFilesImagesAndUpload() throws Exception {
        open();
        call("cameraPermission", cb());
        // Refusing makes the answer asynchronous, read with next(); once the permissions are
        // granted, the answer comes back within call().
        refuse(CAMERA, WRITE_EXTERNAL_STORAGE);
        assertEquals("99", code(next()));
        shadowOf(h.app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        assertEquals("00", code(call("cameraPermission", cb())));
        File pic = new File(h.app.getCacheDir(), "pic.png");
        // A 40 by 30 PNG is written, and its Base64 without line breaks is what the image answers
        // are compared against.
        try (FileOutputStream o = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        String base64 = Base64.encodeToString(Files.readAllBytes(pic.toPath()), Base64.NO_WRAP);

        // openFile answers with the picked file's path.
        call("openFile", cb());
        answer(pic);
        assertEquals(pic.getPath(), get(next(), "path"));
        // For both camera and album, path and the first pathList entry carry the Base64 of the
        // file's exact bytes, with max set to 2.
        for (String type : new String[]{"camera", "album"}) {
            call("imagePicker", cb("type", type, "max", "2"));
            answer(pic);
            JsonObject e = JsonParser.parseString(next()).getAsJsonObject();
            assertEquals(base64 + " " + base64, e.get("path").getAsString() + " " + e.getAsJsonArray("pathList").get(0).getAsString());
        }
        call("headImagePicker", cb());
        assertTrue(h.dialog() instanceof SelectPicWindow);
        // The camera choice in the popup opens the camera, and its answer leads to the crop
        // screen.
        shadowOf(h.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camero).performClick();
        answer(pic);
        assertEquals(ClipImageActivity.class, h.top().getClass());
        h.click(R.id.tv_ok);
        // Confirming the crop answers with a JPEG data URL.
        assertTrue(get(next(), "path").startsWith("data:image/jpeg;base64,/9j/"));

        // The page's own upload address answers; its answer goes to the page as it is.
        List<String> got = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back into the upload URL.
        HttpServer up = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        up.createContext("/upload", x -> {
            // The body is decoded as ISO-8859-1 so that each byte maps to one character, which
            // keeps the multipart text searchable.
            got.add(x.getRequestHeaders().getFirst("Authorization") + " " + new String(x.getRequestBody().readAllBytes(), "ISO-8859-1"));
            byte[] b = "{\"code\":\"00\",\"data\":[\"f1\"]}".getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        up.start();
        try {
            call("upLoadFile", cb("mgrCode", "M1", "max", "3", "Authorization", "tk", "userId", "u1",
                    "url", "http://127.0.0.1:" + up.getAddress().getPort() + "/upload"));
            answer(pic);
            assertEquals("{\"code\":\"00\",\"data\":[\"f1\"]}", next());
            // The page's Authorization value is sent as the header, and the multipart body holds
            // an mgrCode field and a files part; the server's JSON reaches the page unchanged.
            assertTrue(got.get(0).startsWith("tk ") && got.get(0).contains("name=\"mgrCode\"") && got.get(0).contains("name=\"files\""));
        } finally {
            // The server is stopped even when an assertion fails.
            up.stop(0);
        }
    }

    @Test
    public void idCardImagePreviewAndDownload() throws Exception {
        open();
        shadowOf(h.app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        // scanIdCard first shows a source popup; the first option leads to a capture answered with
        // head.png.
        call("scanIdCard", cb());
        assertTrue(h.dialog() instanceof SelectAuthWindow);
        shadowOf(h.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_bt1).performClick();
        answer(new File("stubs/stubserver/files/head.png"));
        // The waited-for toast is the one shown when recognition gives no result.
        h.waitFor("OCR answer", () -> "身份证识别服务暂不可用，请手动填写".equals(h.toast()));

        call("imgPreview", j("url", FILES + "poster.png"));
        h.waitFor("image dialog", () -> h.dialog() instanceof LagerImageDialog);
        Dialog preview = h.dialog();
        preview.findViewById(R.id.iv_close).performClick();
        // The close button dismisses the preview dialog.
        assertFalse(preview.isShowing());
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        call("imageDownload", j("imageUrl", FILES + "poster.png"));
        h.waitFor("saved", () -> "保存成功".equals(h.toast()));
        // The saved file in DCIM has the same length as the file the server holds.
        assertEquals(new File("stubs/stubserver/files/poster.png").length(), dcim.listFiles()[0].length());
        // An image the page holds as Base64 is saved too.
        h.advance(1);
        // Toasts are cleared so that the assertion sees this save's toast.
        ShadowToast.reset();
        call("imageDownload", j("imageUrl", Base64.encodeToString(Files.readAllBytes(new File("stubs/stubserver/files/head.png").toPath()), Base64.NO_WRAP)));
        assertEquals("2 保存成功", dcim.listFiles().length + " " + h.toast());
    }
}
