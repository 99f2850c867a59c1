package com.seldanix.mobile.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.view.ProductViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The page's bridge android_app: each call is made as the page makes it; the answer is the javascript: callback. */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewTest {
    AppHost h = new AppHost();
    PubWebViewActivity w;
    ShadowWebView sw;
    Object js;

    /** Signed in, the product tab's public-fund page open. */
    void open() throws Exception {
        ProductViewTest.signIn(h, "100001");
        h.click(R.id.rb4);
        h.click(R.id.ll_fund1);
        w = h.waitForActivity(PubWebViewActivity.class);
        sw = shadowOf((WebView) ((MyWebView) w.findViewById(R.id.web)).getView());
        js = sw.getJavascriptInterface("android_app");
    }

    /** Calls a bridge method; returns the callbacks loaded meanwhile, decoded (javascript:cb("json")). */
    List<JsonElement> call(String name, Object... args) throws Exception {
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(js, args);
            }
        }
        List<JsonElement> out = new ArrayList<>();
        ShadowLooper l = shadowOf(Looper.getMainLooper());
        String last = sw.getLastLoadedUrl();
        while (true) {
            String u = sw.getLastLoadedUrl();
            if (u != last) {
                out.add(decode(u));
                last = u;
            }
            if (l.isIdle()) {
                return out;
            }
            l.runOneTask();
        }
    }

    static JsonElement decode(String url) {
        String s = url.substring(url.indexOf("(\"") + 2, url.length() - 2).replace("\\\"", "\"");
        return JsonParser.parseString(s);
    }

    static String cb(String json) {
        return "{\"callback\":\"cb\"" + (json.isEmpty() ? "" : "," + json) + "}";
    }

    File png(String name) throws Exception {
        File f = new File(h.app.getCacheDir(), name);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
        return f;
    }

    /** The platform picker (or camera) that a proxy activity opened answers with this file. */
    void answer(File f) throws Exception {
        android.app.Activity p = h.top();
        String out = p.getIntent().getStringExtra("output");
        if (out != null) {
            java.nio.file.Files.copy(f.toPath(), new File(out).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(p).callOnActivityResult(1, android.app.Activity.RESULT_OK, out != null ? null : new Intent().setData(android.net.Uri.fromFile(f)));
        h.pump();
    }

    @Test
    public void explore() throws Exception {
        open();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        android.app.Application app = h.app;
        System.out.println("CAM " + call("cameraPermission", cb("")));
        android.app.Fragment fr = w.getFragmentManager().findFragmentByTag("SoulPermissionRequest");
        System.out.println("FRAG " + fr + " " + shadowOf(w).getNextStartedActivityForResult());
        fr.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1, -1});
        System.out.println("CAM2 " + call("webRefresh"));
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        System.out.println("CAM3 " + call("cameraPermission", cb("")));
        File pic = png("p.png");
        call("openFile", cb(""));
        h.pump();
        System.out.println("OF " + h.top());
        answer(pic);
        System.out.println("OF2 " + call("webRefresh") + " " + h.top());
        call("imagePicker", cb("\"type\":\"camera\""));
        h.pump();
        System.out.println("IP " + h.top());
        answer(pic);
        h.waitFor("cam", () -> sw.getLastLoadedUrl().startsWith("javascript:cb"));
        System.out.println("IP2 " + sw.getLastLoadedUrl().substring(0, 200));
        ((MyWebView) w.findViewById(R.id.web)).loadUrl("about:blank");
        call("imagePicker", cb("\"type\":\"album\",\"max\":\"2\""));
        h.pump();
        System.out.println("IPA " + h.top());
        answer(pic);
        h.waitFor("alb", () -> sw.getLastLoadedUrl().startsWith("javascript:cb"));
        System.out.println("IPA2 " + sw.getLastLoadedUrl().substring(0, 200));
        call("headImagePicker", cb(""));
        h.pump();
        System.out.println("HP " + h.dialog());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camero).performClick();
        h.pump();
        System.out.println("HP1 " + h.top());
        answer(pic);
        System.out.println("HP2 " + h.top());
        h.click(R.id.tv_ok);
        System.out.println("HP3 " + h.top() + " " + sw.getLastLoadedUrl().substring(0, 100));
        call("scanIdCard", cb(""));
        h.pump();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_bt1).performClick();
        h.pump();
        answer(pic);
        h.waitFor("ocr", () -> h.toast() != null && h.toast().contains("识别"));
        System.out.println("OCR " + h.toast());
    }

    void open2() throws Exception {
        w = (PubWebViewActivity) h.top();
        sw = shadowOf((WebView) ((MyWebView) w.findViewById(R.id.web)).getView());
        js = sw.getJavascriptInterface("android_app");
    }
}
