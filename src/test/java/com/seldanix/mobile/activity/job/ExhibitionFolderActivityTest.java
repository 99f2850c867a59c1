/*
 * Tests for the exhibition folder screen: a month calendar above a list of dated entries, plus
 * invite and share web tabs. Event data is shaped through ProductViewTest.data before signing in.
 * TokerViewTest helpers find views, count list rows, tap a view and return the intent it started,
 * and supply the current token. The folder is opened from the second workbench shortcut or through
 * the web bridge's openNativePage call. The tests check day marks, the switch between
 * CalendarsAllAdapter and CalendarsSingleAdapter when a day is picked, each row's timeline layout
 * under recycling, and the page each tab loads.
 */
package com.seldanix.mobile.activity.job;

import static com.seldanix.mobile.activity.view.ProductViewTest.data;
import static com.seldanix.mobile.activity.view.TokerViewTest.count;
import static com.seldanix.mobile.activity.view.TokerViewTest.find;
import static com.seldanix.mobile.activity.view.TokerViewTest.tap;
import static com.seldanix.mobile.activity.view.TokerViewTest.text;
import static com.seldanix.mobile.activity.view.TokerViewTest.toker;
import static com.seldanix.mobile.activity.view.TokerViewTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.seldanix.mobile.activity.MainActivityTest;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.adapter.CalendarsAllAdapter;
import com.seldanix.mobile.adapter.CalendarsSingleAdapter;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.custom.MyWebView;
import com.seldanix.mobile.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

/** Issue 11, jobs 7 and 8: the exhibition folder, from the workbench shortcut and from the web bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
public class ExhibitionFolderActivityTest {

    /** The calendar's day cells (TextViews tagged with their Calendar) from this day on. */
    private static List<TextView> days(CalendarView cv, int from) {
        // Day cells are recognised by their Calendar tag, and cells before from are dropped. The
        // tests take element 0 as today's cell when from is today.
        return find(cv, TextView.class).stream().filter(t -> t.getTag() instanceof Calendar
                && ((Calendar) t.getTag()).getDay() >= from).collect(Collectors.toList());
    }

    /**
     * Every link here must open PubWebViewActivity with its URL in "H5URL" and "show" set to
     * false. The default of true makes a missing extra fail.
     */
    private static void assertOpens(Intent i, String url) {
        assertEquals(PubWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("H5URL"));
        assertFalse(i.getBooleanExtra("show", true));
    }

    private static View row(RecyclerView rv, int position) {
        // The position must be laid out, otherwise findViewHolderForAdapterPosition returns null.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs in and opens the exhibition folder from the workbench shortcut, its month listed. */
    private static ExhibitionFolderActivity openFolder(AppHost host) throws Exception {
        MainActivity main = MainActivityTest.signIn(host, "100001");
        RecyclerView shortcuts = main.findViewById(R.id.rv_item2);
        // The test waits for three shortcuts, then advances 100 ms to let layout finish before
        // clicking row 1.
        host.waitFor("shortcuts", () -> count(shortcuts) == 3);
        host.advance(100);
        row(shortcuts, 1).findViewById(R.id.ll_item_content).performClick();
        ExhibitionFolderActivity folder = host.waitForActivity(ExhibitionFolderActivity.class);
        // The calendar list counts as filled once it has any row.
        host.waitFor("calendar", () -> count(folder.findViewById(R.id.recycler_view)) > 0);
        host.advance(100);
        return folder;
    }

    @Test
    public void calendarListsTheMonthFromTodayAndPicksAndUnpicksADay() throws Exception {
        AppHost host = new AppHost();
        // An event not yet dated comes first in the answer; it is listed under no day.
        data(host).getAsJsonArray("events").add(JsonParser.parseString("{\"type\":\"2\",\"date\":\"\",\"actId\":\"A009\",\"actName\":\"待定活动\"}"));
        ExhibitionFolderActivity folder = openFolder(host);
        RecyclerView list = folder.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter() instanceof CalendarsAllAdapter);
        CalendarView cv = folder.findViewById(R.id.calendar_view);
        int today = cv.getCurDay();
        assertEquals(cv.getCurYear() + "年" + cv.getCurMonth() + "月", text(folder, R.id.tv_date));
        // Each date with entries is marked; the list has one group per marked date from today on.
        TextView todayCell = days(cv, today).get(0);
        // Index 3 of getCompoundDrawables is the bottom drawable, the mark under a day that has
        // entries.
        assertNotNull(todayCell.getCompoundDrawables()[3]);
        long marked = days(cv, today).stream().filter(t -> t.getCompoundDrawables()[3] != null).count();
        // The whole-month list has one group per marked day from today onward.
        assertEquals(marked, count(list));
        // Today: the activity, then the birthday of 王建国 (and any customer born on this date).
        RecyclerView todays = row(list, 0).findViewById(R.id.item_recycler);
        // Today's row count is recorded so the single-day list can be compared with it.
        int todayCount = count(todays);
        assertEquals("今天", ((TextView) row(todays, 0).findViewById(R.id.item_date)).getText().toString());
        assertEquals("王建国", ((TextView) row(todays, 1).findViewById(R.id.customer_name)).getText().toString());
        String birthday = H5UrlConfig.CLIENTBIRTHDAY + "?token=" + token();
        assertOpens(tap(host, row(todays, 1).findViewById(R.id.tv_send)), birthday);

        // Picking today lists only its items; picking it again goes back to the whole month.
        todayCell.performClick();
        host.waitFor("single day", () -> list.getAdapter() instanceof CalendarsSingleAdapter);
        host.advance(100);
        assertEquals(todayCount, count(list));
        // In single-day mode, row 0 is the activity. Its link is ACTIVITYDETAILS followed by the
        // activity id A001 and "&token=".
        assertOpens(tap(host, row(list, 0)), H5UrlConfig.ACTIVITYDETAILS + "A001&token=" + token());
        assertOpens(tap(host, row(list, 1).findViewById(R.id.tv_send)), birthday);
        todayCell.performClick();
        host.waitFor("whole month", () -> list.getAdapter() instanceof CalendarsAllAdapter);
        assertEquals(marked, count(list));
    }

    @Test
    public void aLongDayKeepsEachRowsTimelineAsItScrolls() throws Exception {
        AppHost host = new AppHost();
        // Today gets activities and birthdays in turn, more than the list shows at once.
        for (int i = 0; i < 20; i++) {
            // i % 2 alternates the type between 1 and 2, so twenty entries dated "today" mix
            // activities and birthdays.
            data(host).getAsJsonArray("events").add(JsonParser.parseString("{\"type\":\"" + (1 + i % 2) + "\",\"date\":\"today\",\"actId\":\"B" + i
                    + "\",\"actName\":\"路演" + i + "\",\"custName\":\"客户" + i + "\"}"));
        }
        ExhibitionFolderActivity folder = openFolder(host);
        RecyclerView list = folder.findViewById(R.id.recycler_view);
        CalendarView cv = folder.findViewById(R.id.calendar_view);
        days(cv, cv.getCurDay()).get(0).performClick();
        host.waitFor("single day", () -> list.getAdapter() instanceof CalendarsSingleAdapter);
        int last = list.getAdapter().getItemCount() - 1;
        // Down to the last row and back up: rows come into holders that other positions used.
        for (int dy = 200; dy >= -200; dy -= 400) for (int step = 0; step < 30; step++) {
            list.scrollBy(0, dy);
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i);
                int p = list.getChildAdapterPosition(v);
                ViewGroup.MarginLayoutParams card = (ViewGroup.MarginLayoutParams) v.findViewById(R.id.layout_main).getLayoutParams();
                // Timeline rules, checked on every attached row after each scroll so that a
                // recycled holder keeping another position's layout fails: row 0 has a 32 dp top
                // margin and the others 0; the last row has a 24 dp bottom margin and the others
                // 10; the line is 40 dp tall on row 0 and 12 dp otherwise; the black circle shows
                // only on row 0.
                assertEquals("row " + p, DeviceUtil.dip2px(folder, p == 0 ? 32 : 0), card.topMargin);
                assertEquals("row " + p, DeviceUtil.dip2px(folder, p == last ? 24 : 10), card.bottomMargin);
                assertEquals("row " + p, DeviceUtil.dip2px(folder, p == 0 ? 40 : 12), v.findViewById(R.id.item_line2).getLayoutParams().height);
                assertEquals("row " + p, p == 0, v.findViewById(R.id.item_circle_black).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void theBridgeOpensTheInviteTabAndEachTabLoadsItsPage() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = toker(host);
        // The second top item of the toker tab opens a web page that holds the bridge.
        row(main.findViewById(R.id.rv_top_item), 1).findViewById(R.id.ll_content).performClick();
        PubWebViewActivity web = host.waitForActivity(PubWebViewActivity.class);
        MyWebView page = find(web.getWindow().getDecorView(), MyWebView.class).get(0);
        // The JavaScript interface registered as "android_app" is read from the WebView's shadow
        // and called by reflection, the way page script would call it.
        Object bridge = shadowOf((android.webkit.WebView) page.getView()).getJavascriptInterface("android_app");
        Method open = bridge.getClass().getMethod("openNativePage", String.class);
        open.setAccessible(true);
        // The JSON gives the activity class name as path and "1" as extra1.
        open.invoke(bridge, "{\"path\":\"" + ExhibitionFolderActivity.class.getName() + "\",\"extra1\":\"1\"}");
        ExhibitionFolderActivity folder = host.waitForActivity(ExhibitionFolderActivity.class);
        // extra1 "1" selects the second radio tab.
        assertTrue(((RadioButton) folder.findViewById(R.id.folder_rb2)).isChecked());
        View tab = folder.findViewById(R.id.fl_container);
        // The invite tab's URL is CUSTOMINVITE with the token appended directly.
        assertEquals(H5UrlConfig.CUSTOMINVITE + token(), find(tab, MyWebView.class).get(0).getUrl());
        host.click(R.id.folder_rb3);
        assertEquals(H5UrlConfig.CUSTOMSHARE + token(), find(tab, MyWebView.class).get(0).getUrl());
        host.click(R.id.folder_rb1);
        // The first tab puts back the calendar, and there is exactly one CalendarView in the
        // container.
        assertEquals(1, find(tab, CalendarView.class).size());
    }
}
