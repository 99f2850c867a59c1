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
import android.widget.CheckBox;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubImageActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.widget.SelectBigPagerTitleView;
import com.seldanix.mobile.widget.loginEdittext.UserLoginEditText;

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

    /**
     * Launch, consent, guide, sign in as 100001. The fake clock starts again with each test, so the
     * double-tap guard's last tap of an earlier test is cleared first.
     */
    public static MainActivity signIn(AppHost host) throws Exception {
        Field last = UIManager.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
        host.launch();
        host.dialog().findViewById(R.id.tv_right).performClick();
        host.advance(1500);
        host.click(R.id.tv_finish);
        Activity login = host.top();
        ((UserLoginEditText) login.findViewById(R.id.ut_acc)).getEt().setText("100001");
        ((UserLoginEditText) login.findViewById(R.id.ut_pwd)).getEt().setText("Abc12345");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        host.click(R.id.tv_ok);
        return host.waitForActivity(MainActivity.class);
    }

    /** Signs in and opens the toker tab, waiting until its sections have loaded. */
    public static MainActivity toker(AppHost host) throws Exception {
        MainActivity main = signIn(host);
        host.click(R.id.rb1);
        host.waitFor("toker tab", () -> text(main, R.id.tv_radar_name).length() > 0
                && count(main.findViewById(R.id.rv_news)) > 0 && count(main.findViewById(R.id.rv_top_item)) > 0);
        host.advance(100);
        return main;
    }

    /** The stand-in server's data (tests may change it in place, as Store.version() says). */
    public static JsonObject data(AppHost host) throws Exception {
        return (JsonObject) field("data").get(host.server.store());
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> table(AppHost host, String name) throws Exception {
        return (List<JsonObject>) field(name).get(host.server.store());
    }

    private static Field field(String name) throws Exception {
        Field f = Store.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static int count(View rv) {
        RecyclerView.Adapter ad = ((RecyclerView) rv).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    public static String token() {
        return SoftApplication.getInstance().sp.getString("TOKEN");
    }

    /** Clicks the view and returns the intent it started, which pump() then will not launch. */
    public static Intent tap(AppHost host, View v) {
        v.performClick();
        Intent i = shadowOf(host.app).getNextStartedActivity();
        host.pump();
        return i;
    }

    /** Asserts a goWebPage start of PubWebViewActivity for this page. */
    public static void assertWebPage(Intent i, String page) {
        assertEquals(PubWebViewActivity.class.getName(), i.getComponent().getClassName());
        String url = i.getStringExtra("H5URL");
        assertTrue(url, url.startsWith(page + (page.contains("?") ? "&" : "?") + "_t=") && url.endsWith("&token=" + token()));
    }

    public static <T extends View> List<T> find(View root, Class<T> cls) {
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
        drag(main.findViewById(R.id.refreshLayout), 500);
        host.waitFor("refresh", () -> shown(main, R.id.ll_visit) == View.GONE);
        for (int id : new int[]{R.id.ll_news, R.id.ll_toker_rader, R.id.ll_share}) {
            assertEquals(View.GONE, shown(main, id));
        }
        assertEquals(View.VISIBLE, shown(main, R.id.rv_top_item));

        // Back on the tab after another one, the page reloads: the radar is back.
        host.server.store().user("100001").add("widgets", JsonParser.parseString("[\"TokerApps\",\"XSLD\"]"));
        host.click(R.id.rb3);
        host.click(R.id.rb1);
        host.waitFor("resume", () -> shown(main, R.id.ll_toker_rader) == View.VISIBLE);
        assertEquals(View.GONE, shown(main, R.id.ll_visit));
    }

    @Test
    public void bannerAutoplaysAndActsOnEachTargetStatus() throws Exception {
        AppHost host = new AppHost();
        JsonArray adverts = data(host).getAsJsonArray("adverts");
        String[] more = {
                "{'targetStatus':'1','androidUrl':'hyapp://download'}",
                "{'targetStatus':'3','url':'http://127.0.0.1:18086/h5/smartCard.html','nativeTitle':'0'}",
                "{'targetStatus':'4','url':'https://www.example.com/fund'}",
                "{'targetStatus':'5','appId':'gh_0001','url':'pages/index'}",
                "{'targetStatus':'7','otherApp':'HYJJ','androidUrl':'hyjj://open'}",
                "{'targetStatus':'7','otherApp':'ZSHY','androidUrl':'zshy://open'}"};
        for (String m : more) {
            JsonObject o = JsonParser.parseString(m).getAsJsonObject();
            o.addProperty("code", "toker_advert");
            adverts.add(o);
        }
        PackageInfo zshy = new PackageInfo();
        zshy.packageName = "com.chyjr.customerplatform";
        zshy.applicationInfo = new android.content.pm.ApplicationInfo();
        zshy.applicationInfo.packageName = zshy.packageName;
        shadowOf(host.app.getPackageManager()).installPackage(zshy);
        ShadowLog.clear();
        MainActivity main = toker(host);
        BGABanner banner = main.findViewById(R.id.banner_home);
        assertEquals(8, banner.getViewPager().getAdapter().getCount());
        host.advance(5000);
        assertEquals(1, banner.getViewPager().getCurrentItem());

        List<Intent> intents = new ArrayList<>();
        for (int p = 0; p < 8; p++) {
            intents.add(tap(host, page(host, banner, p).findViewById(R.id.iv_img)));
        }
        Intent web = intents.get(0);
        assertWebPage(web, H5UrlConfig.ACTIVITYDETAILS + "A001");
        assertTrue(web.getBooleanExtra("show", false));
        assertEquals(PubImageActivity.class.getName(), intents.get(1).getComponent().getClassName());
        assertEquals("营销海报", intents.get(1).getStringExtra("title"));
        assertEquals("http://127.0.0.1:18086/files/advert_big.png", intents.get(1).getStringExtra("imgUrl"));
        assertEquals("hyapp://download", intents.get(2).getDataString());
        assertWebPage(intents.get(3), H5UrlConfig.SMARTCARD);
        assertTrue(intents.get(3).getBooleanExtra("show", false));
        assertEquals(Intent.ACTION_VIEW, intents.get(4).getAction());
        assertEquals("https://www.example.com/fund", intents.get(4).getDataString());
        assertNull(intents.get(5));
        boolean wx = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            wx |= item.msg.contains("sendReq");
        }
        assertTrue("the mini program request reaches the WeChat SDK", wx);
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.hundsun.hyjj", intents.get(6).getDataString());
        assertEquals("zshy://open", intents.get(7).getDataString());
    }

    @Test
    public void statisticsAreCappedAndTheRadarOpensItsPages() throws Exception {
        AppHost host = new AppHost();
        List<JsonObject> visits = table(host, "visits");
        JsonObject visit = visits.get(0).deepCopy();
        visits.addAll(Collections.nCopies(100000, visit));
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
        JsonObject empty = new JsonObject();
        empty.addProperty("columnCode", "KONG-JJWBG");
        empty.addProperty("columnName", "空栏目");
        data(host).getAsJsonArray("columns").set(2, empty);
        MainActivity main = toker(host);
        List<SelectBigPagerTitleView> tabs = find(main.findViewById(R.id.magic_indicator), SelectBigPagerTitleView.class);
        assertEquals(4, tabs.size());
        assertEquals("推荐阅读", tabs.get(0).getText().toString());

        // 23 lessons: page 1 has 20, a pull up at the bottom loads the last 3 and ends paging.
        RecyclerView rv = main.findViewById(R.id.rv_news);
        assertEquals(20, count(rv));
        View ssv = main.findViewById(R.id.ssv);
        ssv.scrollTo(0, 100000);
        drag(main.findViewById(R.id.refreshLayout), -500);
        host.waitFor("page 2", () -> count(rv) == 23);
        host.advance(100);
        for (int p = 0; p < 23; p++) {
            View row = rv.getChildAt(p);
            boolean last = p == 22;
            assertEquals("row " + p, last ? View.VISIBLE : View.GONE, row.findViewById(R.id.empty_view).getVisibility());
            assertEquals("row " + p, last ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_nomore).getVisibility());
        }
        ssv.scrollTo(0, 100000);
        drag(main.findViewById(R.id.refreshLayout), -500);
        host.advance(100);
        assertEquals(23, count(rv));
        Intent lesson = tap(host, rv.getChildAt(0).findViewById(R.id.ll_item_content));
        assertTrue(lesson.getStringExtra("H5URL").startsWith(H5UrlConfig.MARKETINGLESSION + "T0"));
        assertTrue(lesson.getStringExtra("H5URL").contains("&columnCode=TJYX-JJWBG&_t="));

        // A column with nothing shows the empty view.
        tabs.get(2).performClick();
        host.waitFor("empty column", () -> shown(main, R.id.ll_empty) == View.VISIBLE);
        assertEquals(0, count(rv));

        // "QT": the video group as a carousel with dots, the news group as a list.
        tabs.get(3).performClick();
        host.waitFor("groups", () -> count(rv) == 2);
        host.advance(100);
        View video = rv.getChildAt(0), news = rv.getChildAt(1);
        assertEquals("视频专区", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        BGABanner carousel = video.findViewById(R.id.banner_item);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        assertEquals(3, carousel.getViewPager().getAdapter().getCount());
        RecyclerView dots = video.findViewById(R.id.rv_indicator);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertTrue(dots.getChildAt(0).isSelected());
        host.advance(5000);
        assertTrue(dots.getChildAt(1).isSelected());
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_more).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.tv_more).getVisibility());
        RecyclerView items = news.findViewById(R.id.rv_item);
        assertEquals(2, count(items));
        Intent detail = tap(host, items.getChildAt(0).findViewById(R.id.ll_item_content));
        assertTrue(detail.getStringExtra("H5URL").startsWith(H5UrlConfig.MARKETINGNEWSDETAIL));
        assertTrue(detail.getStringExtra("H5URL").contains("&columnCode=ZX-JJWBG&_t="));
    }
}
