package com.seldanix.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.seldanix.mobile.activity.login.LoginJobsTest;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.network.ApiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The app's start up to the signed-in main screen: consent, splash, guide, login. */
    public static MainActivity signIn(AppHost h, String account) throws Exception {
        // Each test stands for a new process, but the JVM keeps this static from earlier tests.
        ApiUtils.relogin = false;
        LoginJobsTest.toLogin(h);
        LoginJobsTest.signIn(h, account, "Abc12345");
        MainActivity m = h.waitForActivity(MainActivity.class);
        settle(h);
        return m;
    }

    /** Waits until no request is out and every answer has been handled. */
    public static void settle(AppHost h) {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        h.waitFor("answers", () -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        h.pump();
    }

    /** Leaves the top screen as the system back does; the screen below loads again. */
    public static void leave(AppHost h) {
        h.top().onBackPressed();
        settle(h);
    }

    /** A file of 2 KB in the app's cache folder. */
    public static File cacheFile(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "marker.bin");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        return f;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void tabsBackWatermarkAndReturnToForeground() throws Exception {
        AppHost h = new AppHost();
        MainActivity m = signIn(h, "100001");

        // The user's name as watermark over the content.
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String t, float x, float y, Paint p) {
                drawn.add(t);
            }
        };
        ViewGroup content = m.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            Drawable bg = content.getChildAt(i).getBackground();
            if (bg != null) {
                bg.setBounds(0, 0, 200, 200);
                bg.draw(canvas);
            }
        }
        assertTrue(drawn.toString(), !drawn.isEmpty() && drawn.get(0).startsWith("100001  "));

        // Each tab shows its view, built once; rb1-rb4 post their tracking event.
        int[] tabs = {R.id.rb3, R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5, R.id.rb1};
        String[] views = {"WorkbenchView", "TokerView", "CustomerView", "WorkbenchView", "ProductView", "Mineview", "TokerView"};
        List<View> roots = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            h.click(tabs[i]);
            View shown = m.fl_container.getChildAt(0);
            assertSame(m.caucheHolder.get(views[i]).getRootView(), shown);
            roots.add(shown);
        }
        assertSame(roots.get(0), roots.get(3));
        assertSame(roots.get(1), roots.get(6));
        assertEquals(5, m.caucheHolder.size());
        settle(h);
        List<String> pages = new ArrayList<>();
        for (JsonObject e : h.server.store().logs("monitor")) {
            assertEquals("brs", e.get("eventId").getAsString());
            pages.add(e.get("currPageId").getAsString());
        }
        assertEquals("[workbench, toker, customer, workbench, product, toker]", pages.toString());

        // Back on another tab returns to the workbench; on the workbench it asks for a second press.
        ShadowToast.reset();
        h.back();
        assertTrue(m.rb3.isChecked());
        assertSame(roots.get(0), m.fl_container.getChildAt(0));
        assertNull(h.toast());
        h.back();
        assertEquals("再按一次退出程序", h.toast());

        // Back to the foreground: APPUSELOG, the H5 check (a changed H5 version clears the cache) and
        // the version check (the update dialog).
        int used = h.server.store().logs("appUse").size();
        h.home();
        File marker = cacheFile(m);
        h.server.store().version().addProperty("current", "1.1.0");
        h.server.store().version().addProperty("h5", "2");
        h.reopen();
        settle(h);
        assertEquals(used + 1, h.server.store().logs("appUse").size());
        assertFalse(marker.exists());
        Dialog d = h.dialog();
        assertEquals("V1.1.0", text(d.getWindow().getDecorView(), R.id.tv_title));

        // An update that is not forced can be declined; then this screen asks no more.
        assertTrue(d.findViewById(R.id.tv_cancel).isShown());
        d.findViewById(R.id.tv_cancel).performClick();
        assertFalse(d.isShowing());
        h.home();
        h.reopen();
        settle(h);
        assertEquals(used + 2, h.server.store().logs("appUse").size());
        assertNull(h.dialog());
    }
}
