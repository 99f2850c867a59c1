/*
 * Robolectric tests of push delivery: a text message pushed through XGPushServiceStandIn must post
 * one notification, and sending that notification's content intent must open PubWebViewActivity on
 * the pushed link. Each test builds its own AppHost, launches it and signs in, then pushes. The
 * host is pumped so posted work runs before the notification manager's shadow or the activity
 * stack is read. The tests also check the click log the server receives and which activity sits
 * under the page.
 */
package com.seldanix.mobile.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.seldanix.mobile.activity.MainActivityTest;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.wxapi.ShareJobsTest;
import com.tencent.android.tpush.XGPushServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Job 1 of "push and WeChat sharing": a pushed message becomes a notification whose tap opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * Custom payload of each push: linkUrl becomes the page's address and channelCode the click
     * log's objectId; the second test swaps A001 for A002 to tell two messages apart.
     */
    private static final String CUSTOM = "{\"linkUrl\":\"http://127.0.0.1:18086/h5/activityDetails.html?actId=A001\",\"channelCode\":\"CH01\"}";

    /** Pushes a message, checks the one notification it posts and taps it. */
    private static void pushAndTap(AppHost host) throws Exception {
        assertTrue(XGPushServiceStandIn.pushTextMessage(host.app, "活动通知", "新活动上线", CUSTOM));
        host.pump();
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Exactly one notification, so pushAndTap assumes no earlier notification in this host;
        // calling it twice in one test would fail here.
        assertEquals(1, all.size());
        assertEquals("活动通知", shadowOf(all.get(0)).getContentTitle().toString());
        // Sending the content intent stands for the user's tap; the pump after it lets the
        // resulting activity start.
        all.get(0).contentIntent.send();
        host.pump();
    }

    @Test
    public void pushedMessageOpensItsPageFromTheNotification() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        // Before consent nothing registers with the push service, so nothing can be delivered.
        assertFalse(XGPushServiceStandIn.pushTextMessage(host.app, "t", "c", CUSTOM));
        MainActivityTest.signIn(host, "100001");
        pushAndTap(host);
        Activity page = host.waitForActivity(PubWebViewActivity.class);
        // The link already has a query, so isFromApp=1 is joined with an ampersand: ...?actId=A001
        // becomes ...?actId=A001&isFromApp=1.
        assertEquals("http://127.0.0.1:18086/h5/activityDetails.html?actId=A001&isFromApp=1",
                shadowOf(ShareJobsTest.webView(page)).getLastLoadedUrl());
        List<Activity> stack = host.activities();
        // MainActivity must be second from the top, directly under the page.
        assertTrue(stack.get(stack.size() - 2) instanceof MainActivity);
        // Polls until the server store holds one click log; its fields come from the push: title
        // as moduleType, channelCode as objectId, body as content.
        host.waitFor("click log", () -> host.server.store().logs("click").size() == 1);
        JsonObject log = host.server.store().logs("click").get(0);
        assertEquals("活动通知", log.get("moduleType").getAsString());
        assertEquals("CH01", log.get("objectId").getAsString());
        assertEquals("新活动上线", log.get("content").getAsString());
        assertEquals("push", log.get("type").getAsString());
    }

    @Test
    public void eachNotificationOpensItsOwnMessage() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        MainActivityTest.signIn(host, "100001");
        assertTrue(XGPushServiceStandIn.pushTextMessage(host.app, "活动通知", "新活动上线", CUSTOM));
        assertTrue(XGPushServiceStandIn.pushTextMessage(host.app, "策略会通知", "季度策略会", CUSTOM.replace("A001", "A002")));
        host.pump();
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("活动通知".equals(shadowOf(n).getContentTitle().toString())) {
                n.contentIntent.send();
            }
        }
        host.pump();
        Activity page = host.waitForActivity(PubWebViewActivity.class);
        // Had both notifications carried the second message's extras, this tap would open A002;
        // the trailing ampersand pins the id to exactly A001.
        assertTrue(shadowOf(ShareJobsTest.webView(page)).getLastLoadedUrl().contains("actId=A001&"));
    }

    @Test
    public void withTheAppNotAliveMainActivitySitsBelowThePage() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        MainActivityTest.signIn(host, "100001");
        // The user left the app: no activity is left and the device reports no task of it.
        for (Activity a : host.activities()) {
            a.finish();
        }
        host.pump();
        ActivityManager am = (ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty task list makes the app look not running when the tap arrives.
        shadowOf(am).setTasks(Collections.emptyList());
        pushAndTap(host);
        host.waitForActivity(PubWebViewActivity.class);
        List<Activity> stack = host.activities();
        // Exactly two activities: MainActivity at the bottom, started for the tap since every
        // earlier one was finished, and the page above it.
        assertEquals(2, stack.size());
        assertTrue(stack.get(0) instanceof MainActivity);
    }
}
