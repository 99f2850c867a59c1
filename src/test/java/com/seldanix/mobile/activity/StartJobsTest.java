/*
 * Robolectric tests that drive the app from launch through the privacy consent dialog, the splash
 * screen and the three-page guide. AppHost launches the app, pumps the main looper, advances the
 * clock and waits for activities, and the tests check the result through the top activity and the
 * app's preferences. Consent is read back from "YINSI" and the guide marker from "GUIDINFO".
 * toGuide is the shared path to the guide, and fling fakes a swipe on it. The second and third
 * launches in the routing test reuse the host's stored state from the earlier runs.
 */
package com.seldanix.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.activity.login.LoginJobsTest;
import com.seldanix.mobile.dialog.CustomPrivacyDialog;
import com.seldanix.mobile.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Issue 8 jobs 1 and 2: launch, consent and the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Accepting with tv_right and then advancing 1500 ms gets past the splash delay. The routing
     * test shows the splash still on top at 900 ms and the guide on top by 1100 ms, so 1500 ms
     * leaves a margin.
     */
    static GuidActivity toGuide(AppHost h) {
        h.launch();
        h.dialog().findViewById(R.id.tv_right).performClick();
        h.advance(1500);
        return h.waitForActivity(GuidActivity.class);
    }

    @Test
    public void declineClosesTheApp() {
        AppHost h = new AppHost();
        h.launch();
        // tv_left declines consent. After pumping, no activity is left, and the flag reads false
        // with a default of false, so it was never stored as true.
        h.dialog().findViewById(R.id.tv_left).performClick();
        h.pump();
        assertTrue(h.activities().isEmpty());
        assertFalse(SoftApplication.softApplication.sp.getBoolean("YINSI", false));
    }

    @Test
    public void consentIsRememberedAndRoutesByToken() throws Exception {
        AppHost h = new AppHost();
        h.launch();
        assertTrue(h.dialog() instanceof CustomPrivacyDialog);
        h.dialog().findViewById(R.id.tv_right).performClick();
        // Advancing 900 ms and then 200 ms more brackets the splash delay: the splash is still on
        // top at 900 ms and the guide is on top at 1100 ms.
        h.advance(900);
        assertTrue(h.top() instanceof SplashActivity);
        h.advance(200);
        assertTrue(h.top() instanceof GuidActivity);
        assertTrue(SoftApplication.softApplication.sp.getBoolean("YINSI", false));
        h.click(R.id.tv_finish);
        assertTrue(h.top() instanceof LoginActivity);
        // Launched again: no consent dialog, no guide; login without a token, main with one.
        h.launch();
        assertNull(h.dialog());
        // With consent already stored, no dialog appears, and 1100 ms is enough to get past the
        // splash.
        h.advance(1100);
        assertTrue(h.top() instanceof LoginActivity);
        // Signing in stores a token, so the third launch routes straight to MainActivity.
        LoginJobsTest.signIn(h, "100001", "Abc12345");
        h.waitForActivity(MainActivity.class);
        h.launch();
        assertNull(h.dialog());
        h.advance(1100);
        assertTrue(h.top() instanceof MainActivity);
    }

    @Test
    public void guideStartButtonOnTheLastPage() {
        AppHost h = new AppHost();
        GuidActivity g = toGuide(h);
        assertEquals(3, g.bootViewPager.getAdapter().getCount());
        List<View> starts = new ArrayList<>();
        // Only the pages the pager has laid out are scanned, so this counts tv_start buttons among
        // its attached children, not over all adapter positions.
        for (int i = 0; i < g.bootViewPager.getChildCount(); i++) {
            View page = g.bootViewPager.getChildAt(i);
            if (page.findViewById(R.id.tv_start).getVisibility() == View.VISIBLE) {
                starts.add(page);
            }
        }
        // Exactly one laid-out page shows the start button, and its first text line marks it as
        // the last page.
        assertEquals(1, starts.size());
        assertEquals("客户", ((TextView) starts.get(0).findViewById(R.id.tv_txt1)).getText().toString());
        g.bootViewPager.setCurrentItem(2);
        starts.get(0).findViewById(R.id.tv_start).performClick();
        h.pump();
        assertTrue(h.top() instanceof LoginActivity);
        // The stored marker is the key name followed by the app's version name.
        assertEquals("GUIDINFO" + DeviceUtil.getVersionName(g), SoftApplication.softApplication.sp.getString("GUIDINFO"));
    }

    @Test
    public void guideFlingLeavesOnlyFromTheLastPage() {
        AppHost h = new AppHost();
        GuidActivity g = toGuide(h);
        // A swipe from x 300 to 20 on the first page leaves the guide on top. The same swipe after
        // moving to page index 2 opens the login screen.
        fling(g, 300, 20);
        assertEquals(g, h.top());
        g.bootViewPager.setCurrentItem(2);
        h.pump();
        fling(g, 300, 20);
        h.pump();
        assertTrue(h.top() instanceof LoginActivity);
    }

    /** A quick horizontal swipe across the screen from x1 to x2. */
    static void fling(GuidActivity g, float x1, float x2) {
        // All three events share the down time t. The move at t+20 and the up at t+40 make a 40 ms
        // gesture at a fixed y of 200.
        long t = SystemClock.uptimeMillis();
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 200, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, 200, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, 200, 0));
    }
}
