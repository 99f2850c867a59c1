/*
 * Exercises the toker tab (rb1) of MainActivity on a fixed 360x640dp xhdpi screen. It covers
 * section visibility driven by the user's widgets, each banner target status, the app grid, capped
 * statistics, the radar links, and the paging and grouping of marketing columns. Shared static
 * helpers do the plumbing. toker signs in and waits for the tab, store reaches private Store
 * fields by reflection, and tap clicks a view and captures the intent it started. page picks the
 * banner page now on screen, drag sends a synthetic finger drag, and find walks the view tree.
 * Tests change server data before toker loads the tab, or before a refresh or resume reloads it,
 * so each change is seen through a new load.
 */
package com.seldanix.mobile.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldanix.mobile.activity.MainActivityTest;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubImageActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.job.ExhibitionFolderActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.widget.SelectBigPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

/** Issue 11, jobs 1-5: the toker tab (rb1) from the app's start, signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TokerViewTest {

    /** Launch, consent, guide, sign in as 100001. */
    /** Signs in and opens the toker tab, waiting until its sections have loaded. */
    public static MainActivity toker(AppHost host) throws Exception {
        MainActivity main = MainActivityTest.signIn(host, "100001");
        host.click(R.id.rb1);
        // All three must be filled, because the tests read the radar name, the news list and the
        // app grid right after this returns.
        host.waitFor("toker tab", () -> text(main, R.id.tv_radar_name).length() > 0
                && count(main.findViewById(R.id.rv_news)) > 0 && count(main.findViewById(R.id.rv_top_item)) > 0);
        host.advance(100);
        return main;
    }

    /** A field of the stand-in server's data ("data", "materials", "visits"), to change in place. */
    @SuppressWarnings("unchecked")
    public static <T> T store(AppHost host, String name) throws Exception {
        Field f = Store.class.getDeclaredField(name);
        f.setAccessible(true);
        // The unchecked cast leaves the type to the caller: "visits" must really hold a
        // List<JsonObject> and "data" a JsonObject, or a ClassCastException follows where the
        // value is used.
        return (T) f.get(host.server.store());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static int count(View rv) {
        RecyclerView.Adapter ad = ((RecyclerView) rv).getAdapter();
        // A RecyclerView with no adapter yet counts as empty instead of throwing.
        return ad == null ? 0 : ad.getItemCount();
    }

    public static String token() {
        return SoftApplication.getInstance().sp.getString("TOKEN");
    }

    /** Clicks the view and returns the intent it started, which pump() then will not launch. */
    public static Intent tap(AppHost host, View v) {
        v.performClick();
        // The result is null when the click started no activity, which the banner test checks for
        // the target the messaging SDK refuses.
        Intent i = shadowOf(host.app).getNextStartedActivity();
        host.pump();
        return i;
    }

    /** Asserts a goWebPage start of PubWebViewActivity for this page. */
    public static void assertWebPage(Intent i, String page) {
        assertEquals(PubWebViewActivity.class.getName(), i.getComponent().getClassName());
        String url = i.getStringExtra("H5URL");
        // _t= follows the page after "?", or after "&" when the page already has a query, and the
        // URL must end with the stored TOKEN; for page X?id=1 and token T it must look like
        // X?id=1&_t=…&token=T.
        assertTrue(url, url.startsWith(page + (page.contains("?") ? "&" : "?") + "_t=") && url.endsWith("&token=" + token()));
    }

    public static <T extends View> List<T> find(View root, Class<T> cls) {
        // Pre-order and depth-first: a root comes before its children and children come in index
        // order, so the found title views keep their on-screen order.
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    /** The page of a banner at this position, made current. */
    public static View page(AppHost host, BGABanner banner, int position) {
        ViewPager vp = banner.getViewPager();
        // The jump is made without smooth scrolling; the pager also keeps neighbouring pages as
        // children, so the one shown is the child whose left edge equals the pager's scrollX.
        vp.setCurrentItem(position, false);
        host.advance(20);
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
                return vp.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** A finger drag of dy pixels over the view: down, two moves, up. */
    static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // Events start at the view's centre. A positive dy pulls down to refresh and a negative
        // one pushes up to load more; the move at a quarter of dy gives the gesture a middle step
        // before the full distance.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void pageConfigShowsEachSectionAndReloadsOnRefreshAndResume() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = toker(host);
        // With the default data, user 100001's widgets turn on every one of these sections.
        for (int id : new int[]{R.id.rv_top_item, R.id.ll_visit, R.id.ll_news, R.id.ll_news1, R.id.ll_news2, R.id.ll_toker_rader, R.id.ll_share}) {
            assertEquals(View.VISIBLE, shown(main, id));
        }
        assertEquals(4, count(main.findViewById(R.id.rv_top_item)));
        assertEquals("2", text(main, R.id.tv_today_visit));
        assertEquals("6", text(main, R.id.tv_total_scan));
        assertEquals("春季客户沙龙圆满落幕", text(main, R.id.tv_new_title1));
        assertEquals("刘洋", text(main, R.id.tv_radar_name));
        assertEquals(2, ((BGABanner) main.findViewById(R.id.banner_home)).getViewPager().getAdapter().getCount());

        // The user's widgets now are the apps only: a pull to refresh hides the other sections.
        host.server.store().user("100001").add("widgets", JsonParser.parseString("[\"TokerApps\"]"));
        // A 500 px downward drag on refreshLayout is the pull to refresh that fetches the widgets
        // again.
        drag(main.findViewById(R.id.refreshLayout), 500);
        host.waitFor("refresh", () -> shown(main, R.id.ll_visit) == View.GONE);
        for (int id : new int[]{R.id.ll_news, R.id.ll_toker_rader, R.id.ll_share}) {
            assertEquals(View.GONE, shown(main, id));
        }
        assertEquals(View.VISIBLE, shown(main, R.id.rv_top_item));

        // Back on the tab after another one, the page reloads: the radar is back.
        host.server.store().user("100001").add("widgets", JsonParser.parseString("[\"TokerApps\",\"XSLD\"]"));
        // Switching to rb3 and back to rb1 is the reload trigger the test relies on to see the
        // added XSLD widget.
        host.click(R.id.rb3);
        host.click(R.id.rb1);
        host.waitFor("resume", () -> shown(main, R.id.ll_toker_rader) == View.VISIBLE);
        assertEquals(View.GONE, shown(main, R.id.ll_visit));
    }

    @Test
    public void bannerAutoplaysAndActsOnEachTargetStatus() throws Exception {
        AppHost host = new AppHost();
        // After the data's two (2: a web page, 6: the big image): 1, 3, 4, 5 and 7 (one app missing, one installed).
        ((JsonObject) store(host, "data")).getAsJsonArray("adverts").addAll(JsonParser.parseString("["
                + "{'code':'toker_advert','targetStatus':'1','androidUrl':'hyapp://download'},"
                + "{'code':'toker_advert','targetStatus':'3','url':'" + H5UrlConfig.SMARTCARD + "','nativeTitle':'0'},"
                + "{'code':'toker_advert','targetStatus':'4','url':'https://www.example.com/fund'},"
                + "{'code':'toker_advert','targetStatus':'5','appId':'gh_0001','url':'pages/index'},"
                + "{'code':'toker_advert','targetStatus':'7','otherApp':'HYJJ','androidUrl':'hyjj://open'},"
                + "{'code':'toker_advert','targetStatus':'7','otherApp':'ZSHY','androidUrl':'zshy://open'}]").getAsJsonArray());
        // Installing a package with this name makes the ZSHY target count as installed, so its
        // androidUrl opens directly; the HYJJ target's app is absent, so its intent points to a
        // store page instead.
        PackageInfo zshy = new PackageInfo();
        zshy.packageName = "com.chyjr.customerplatform";
        shadowOf(host.app.getPackageManager()).installPackage(zshy);
        MainActivity main = toker(host);
        BGABanner banner = main.findViewById(R.id.banner_home);
        assertEquals(8, banner.getViewPager().getAdapter().getCount());
        // Five seconds of autoplay move the pager exactly one page, from 0 to 1.
        host.advance(5000);
        assertEquals(1, banner.getViewPager().getCurrentItem());

        List<Intent> intents = new ArrayList<>();
        // Each page is made current before its image is tapped, because page() only returns the
        // page on screen; intents are indexed by banner position 0 to 7.
        for (int p = 0; p < 8; p++) {
            intents.add(tap(host, page(host, banner, p).findViewById(R.id.iv_img)));
        }
        assertWebPage(intents.get(0), H5UrlConfig.ACTIVITYDETAILS + "A001");
        assertTrue(intents.get(0).getBooleanExtra("show", false));
        assertEquals(PubImageActivity.class.getName(), intents.get(1).getComponent().getClassName()); // job 9's test goes on
        assertEquals("hyapp://download", intents.get(2).getDataString());
        assertWebPage(intents.get(3), H5UrlConfig.SMARTCARD);
        assertTrue(intents.get(3).getBooleanExtra("show", false));
        assertEquals(Intent.ACTION_VIEW, intents.get(4).getAction());
        assertEquals("https://www.example.com/fund", intents.get(4).getDataString());
        // WeChat is not on this machine: the SDK gets the request and refuses it.
        assertNull(intents.get(5));
        // No intent is started for this target, so the refusal is proven by the SDK's log line.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.hundsun.hyjj", intents.get(6).getDataString());
        assertEquals("zshy://open", intents.get(7).getDataString());
    }

    @Test
    public void appGridOpensTheFolderOrTheAppPage() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = toker(host);
        RecyclerView apps = main.findViewById(R.id.rv_top_item);
        // The first grid cell is the folder app, and the second is expected to open TOKERSCAN.
        assertEquals("资源夹", ((TextView) apps.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        apps.getChildAt(0).findViewById(R.id.ll_content).performClick();
        host.waitForActivity(ExhibitionFolderActivity.class);
        // The title bar's back button must return to MainActivity.
        host.click(R.id.title_ivBack);
        assertEquals(main, host.top());
        assertWebPage(tap(host, apps.getChildAt(1).findViewById(R.id.ll_content)), H5UrlConfig.TOKERSCAN);
    }

    @Test
    public void statisticsAreCappedAndTheRadarOpensItsPages() throws Exception {
        AppHost host = new AppHost();
        List<JsonObject> visits = store(host, "visits");
        // 100000 extra copies of one visit push today's and the total counts past both caps, so
        // the tab shows 999+ for today and 99999+ for totals.
        visits.addAll(Collections.nCopies(100000, visits.get(0)));
        MainActivity main = toker(host);
        assertEquals("999+", text(main, R.id.tv_today_visit));
        assertEquals("99999+", text(main, R.id.tv_total_visit));
        assertEquals("999+", text(main, R.id.tv_today_scan));
        assertEquals("99999+", text(main, R.id.tv_total_scan));
        assertEquals("二季度宏观经济展望", text(main, R.id.tv_new_title2));
        assertEquals("基金定投入门（上）", text(main, R.id.tv_radar_content));

        assertWebPage(tap(host, main.findViewById(R.id.ll_toker_rader)), H5UrlConfig.TOKERSCAN);
        assertWebPage(tap(host, main.findViewById(R.id.ll_toker_scan)), H5UrlConfig.TOKERSCAN);
        assertWebPage(tap(host, main.findViewById(R.id.ll_toker_visit)), H5UrlConfig.TOKERVISTI);
    }

    @Test
    public void marketingColumnsPageAndShowGroups() throws Exception {
        AppHost host = new AppHost();
        ((JsonObject) store(host, "data")).getAsJsonArray("columns").set(2, JsonParser.parseString("{'columnCode':'KONG','columnName':'空栏目'}"));
        MainActivity main = toker(host);
        List<SelectBigPagerTitleView> tabs = find(main.findViewById(R.id.magic_indicator), SelectBigPagerTitleView.class);
        assertEquals(4, tabs.size());

        // 23 lessons: page 1 has 20, a pull up at the bottom loads the last 3 and ends paging.
        RecyclerView rv = main.findViewById(R.id.rv_news);
        assertEquals(20, count(rv));
        View ssv = main.findViewById(R.id.ssv);
        // ssv must be at the bottom for the upward drag to count as a pull up that loads the next
        // page.
        ssv.scrollTo(0, 100000);
        drag(main.findViewById(R.id.refreshLayout), -500);
        host.waitFor("page 2", () -> count(rv) == 23);
        host.advance(100);
        // The footer and the spacer are on the last row only (page 2 was appended into page 1's list).
        for (int p = 0; p < 23; p++) {
            int last = p == 22 ? View.VISIBLE : View.GONE;
            // Index 22 is the 23rd and last row, the only one where the footer and spacer are
            // visible.
            assertEquals("row " + p, last, rv.getChildAt(p).findViewById(R.id.empty_view).getVisibility());
            assertEquals("row " + p, last, rv.getChildAt(p).findViewById(R.id.tv_nomore).getVisibility());
        }
        ssv.scrollTo(0, 100000);
        drag(main.findViewById(R.id.refreshLayout), -500);
        // A second pull up after the last page must load nothing more, so the count stays at 23.
        host.advance(100);
        assertEquals(23, count(rv));
        // The lesson URL appends the item id T001 and the column code of the first tab.
        assertWebPage(tap(host, rv.getChildAt(0).findViewById(R.id.ll_item_content)), H5UrlConfig.MARKETINGLESSION + "T001&columnCode=TJYX-JJWBG");

        // A column with nothing shows the empty view.
        tabs.get(2).performClick();
        host.waitFor("empty column", () -> shown(main, R.id.ll_empty) == View.VISIBLE);
        assertEquals(0, count(rv));

        // "QT": the video group as a carousel with dots, the news group as a list.
        tabs.get(3).performClick();
        host.waitFor("groups", () -> count(rv) == 2);
        host.advance(100);
        View video = rv.getChildAt(0), news = rv.getChildAt(1);
        BGABanner carousel = video.findViewById(R.id.banner_item);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        assertEquals(3, carousel.getViewPager().getAdapter().getCount());
        RecyclerView dots = video.findViewById(R.id.rv_indicator);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(3, count(dots)); // one dot a page, though the group has four items
        assertTrue(dots.getChildAt(0).isSelected());
        // Five seconds of autoplay move the carousel one page, and the selected dot follows it to
        // index 1.
        host.advance(5000);
        assertTrue(dots.getChildAt(1).isSelected());
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_more).getVisibility());
        // tv_more is shown for the video group but hidden for the news group.
        assertEquals(View.GONE, news.findViewById(R.id.tv_more).getVisibility());
        RecyclerView items = news.findViewById(R.id.rv_item);
        assertEquals(2, count(items));
        assertWebPage(tap(host, items.getChildAt(0).findViewById(R.id.ll_item_content)), H5UrlConfig.MARKETINGNEWSDETAIL + "Z001&columnCode=ZX-JJWBG");
    }
}
