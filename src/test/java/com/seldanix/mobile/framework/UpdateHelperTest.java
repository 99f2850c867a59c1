/*
 * These Robolectric tests cover the update flow, driven by the local server's version record and
 * reached by tapping the version check on the Mine tab. A forced update shows a dialog the user
 * cannot decline. The download then runs with its progress, animation and notification, and ends
 * in an install intent for the saved APK. Two further tests check that a failed download returns
 * to the version view with a toast, and that an answer missing its notes leaves no dialog open.
 */
package com.seldanix.mobile.framework;

import static com.seldanix.mobile.activity.MainActivityTest.settle;
import static com.seldanix.mobile.activity.MainActivityTest.signIn;
import static com.seldanix.mobile.activity.MainActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

    /** Taps 检查更新 on the Mine tab and waits for the answer. */
    static void checkForUpdate(AppHost h) {
        // Each click is followed by a settle so the tab switch and the version request are
        // finished before the caller looks at the dialog.
        h.click(R.id.rb5);
        settle(h);
        h.click(R.id.ll_check_version);
        settle(h);
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        AppHost h = new AppHost();
        MainActivity m = signIn(h, "100001");
        // Serving a newer current version with force "1" makes the check offer a forced update.
        h.server.store().version().addProperty("current", "1.1.0");
        h.server.store().version().addProperty("force", "1");
        checkForUpdate(h);

        // The dialog: version, notes, no way to decline, the top animation.
        Dialog d = h.dialog();
        View w = d.getWindow().getDecorView();
        assertEquals("V1.1.0", text(w, R.id.tv_title));
        assertEquals("1. 优化客户列表\n2. 修复已知问题", text(w, R.id.tv_update_info));
        // The button row is invisible and the back link is gone, and the dialog cannot be
        // cancelled, so the update is the only way on.
        assertEquals(View.INVISIBLE, w.findViewById(R.id.ll_btn).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.tv_down_back).getVisibility());
        assertFalse(shadowOf(d).isCancelable());
        LottieAnimationView top = w.findViewById(R.id.lottie_indicator_top);
        h.waitFor("top animation", () -> top.getComposition() != null);
        // The top animation's composition is 750 wide.
        assertEquals(750, top.getComposition().getBounds().width());

        // Update: the download with its progress, animation and notification, then the install.
        w.findViewById(R.id.tv_update).performClick();
        // Tapping update swaps the version view for the download view.
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_download).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.ll_version).getVisibility());
        LottieAnimationView progress = w.findViewById(R.id.lottie_indicator);
        ProgressBar bar = w.findViewById(R.id.pb_update);
        h.waitFor("download", () -> bar.getProgress() == 100);
        assertEquals("100", text(w, R.id.tv_precent));
        // The finished animation (end.json: 30 frames; update.json has 60).
        h.waitFor("end animation", () -> progress.getComposition() != null && progress.getComposition().getEndFrame() < 30);
        NotificationManager nm = (NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each poll advances the clock by 500 ms until an intent leaves the app.
        h.waitFor("install", () -> {
            h.advance(500);
            return !h.outside.isEmpty();
        });
        Intent install = h.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through a content URI, with read permission granted, and is named hyyd
        // plus the version plus .apk in the external cache.
        assertEquals("content://com.seldanix.mobile.fileprovider/external_cache/hyyd1.1.0.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(m.getExternalCacheDir(), "hyyd1.1.0.apk");
        // The saved file is byte for byte the APK the server provides.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/files/app-release.apk")), Files.readAllBytes(apk.toPath()));
        assertNotNull(shadowOf(nm).getNotification(1));
        // After the install starts, the version view is visible again.
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_version).getVisibility());
    }

    @Test
    public void aFailedDownloadGoesBackToTheVersion() throws Exception {
        AppHost h = new AppHost();
        signIn(h, "100001");
        h.server.store().version().addProperty("current", "1.1.0");
        // Pointing the record at an APK the server lacks makes the download fail.
        h.server.store().version().addProperty("apk", "missing.apk");
        checkForUpdate(h);
        View w = h.dialog().getWindow().getDecorView();
        w.findViewById(R.id.tv_update).performClick();
        // The download fails once: no retry, the user is told and is back at the version.
        h.waitFor("back at the version", () -> w.findViewById(R.id.ll_version).getVisibility() == View.VISIBLE);
        assertEquals("下载失败，请稍后重试", h.toast());
    }

    @Test
    public void anAnswerWithoutItsNotesLeavesNoDialogStuck() throws Exception {
        AppHost h = new AppHost();
        signIn(h, "100001");
        h.server.store().version().addProperty("current", "1.1.0");
        // With its desc removed, the version answer leads to no dialog at all.
        h.server.store().version().remove("desc");
        checkForUpdate(h);
        assertNull(h.dialog());
    }
}
