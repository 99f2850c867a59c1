/*
 * On Robolectric's paused clock, SystemClock.sleep moves uptime forward, which makes the 500 ms
 * double-click guard exact to the millisecond.
 */
package com.seldanix.mobile.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UIManagerTest {

    @Test
    public void doubleClickGuardCountsFromTheLastAcceptedClick() {
        // The first call sets the reference time.
        UIManager.isFastDoubleClick500();
        SystemClock.sleep(500);
        assertFalse(UIManager.isFastDoubleClick500());
        SystemClock.sleep(300);
        // At 300 ms and then 499 ms after the accepted click the call is fast, because rejected
        // calls do not move the reference.
        assertTrue(UIManager.isFastDoubleClick500());
        SystemClock.sleep(199);
        assertTrue(UIManager.isFastDoubleClick500());
        SystemClock.sleep(1);
        // A gap of exactly 500 ms is accepted.
        assertFalse(UIManager.isFastDoubleClick500());
    }
}
