/*
 * Checks the workbench MainActivity shows right after sign-in: widget blocks, formatted personal
 * figures, the shortcut grid, the banner, pull to refresh and the settings button, plus the empty
 * view for a user without widgets. Each navigation is confirmed by waiting for the started
 * activity, then left with MainActivityTest.leave before the next step, so every click starts from
 * MainActivity. The refresh step first changes the user's widgets in the server store, so it is
 * the reload that hides ll_item1.
 */
package com.seldanix.mobile.activity.view;

import static com.seldanix.mobile.activity.MainActivityTest.leave;
import static com.seldanix.mobile.activity.MainActivityTest.settle;
import static com.seldanix.mobile.activity.MainActivityTest.signIn;
import static com.seldanix.mobile.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.job.ExhibitionFolderActivity;
import com.seldanix.mobile.activity.mine.SettingActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchViewTest {

    /**
     * Returns the H5URL of the web activity the last click started but does not close it; callers
     * leave it themselves.
     */
    static String h5url(AppHost h) {
        return h.waitForActivity(PubWebViewActivity.class).getIntent().getStringExtra("H5URL");
    }

    @Test
    public void workbenchShowsWidgetsBannerShortcutsAndData() throws Exception {
        AppHost h = new AppHost();
        MainActivity m = signIn(h, "100001");
        // Expected web pages live under the local port AppHost.PORT, so the URLs below are
        // compared against this prefix.
        String base = "http://127.0.0.1:" + AppHost.PORT + "/h5";

        // Widgets: the todo and the personal block, no empty view.
        assertEquals("快捷入口", text(m, R.id.tv_todo));
        assertEquals("个人数据", text(m, R.id.tv_personal1));
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_item1).getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_item2).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.ll_nodata).getVisibility());
        // Personal data.
        assertEquals("统计时间：" + LocalDate.now().minusDays(1), text(m, R.id.tv_count_time));
        // Amounts are grouped by thousands with two decimals, while the quarterly performance
        // shows the bare count 8.
        assertEquals("36,353,483.78", text(m, R.id.tv_month_performance));
        assertEquals("10,906,045.13", text(m, R.id.tv_month_customer));
        assertEquals("3,998.87", text(m, R.id.tv_quarterly_customer));
        assertEquals("8", text(m, R.id.tv_quarterly_performance));

        // "More" of the personal block opens its page (isCompatible "0": the plain web page).
        h.click(R.id.tv_data_more);
        String url = h5url(h);
        assertTrue(url, url.startsWith(base + "/#/personalData?_t=") && url.contains("&token="));
        leave(h);

        // The shortcut grid: XSL opens the exhibition folder, KUGK a web page, JQQD is greyed and inert.
        RecyclerView rv = m.findViewById(R.id.rv_item2);
        assertEquals(3, rv.getAdapter().getItemCount());
        TextView jqqd = rv.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("敬请期待", jqqd.getText().toString());
        // The grey c_b4b4b4 text marks the inert placeholder; clicking it must leave MainActivity
        // on top.
        assertEquals(m.getResources().getColor(R.color.c_b4b4b4), jqqd.getCurrentTextColor());
        rv.getChildAt(0).findViewById(R.id.ll_item_content).performClick();
        h.pump();
        assertSame(m, h.top());
        rv.getChildAt(1).findViewById(R.id.ll_item_content).performClick();
        h.waitForActivity(ExhibitionFolderActivity.class);
        leave(h);
        rv.getChildAt(2).findViewById(R.id.ll_item_content).performClick();
        url = h5url(h);
        assertTrue(url, url.startsWith(base + "/clientGeneral.html?_t="));
        leave(h);

        // The banner: targetStatus "4" opens the in-app page with its title bar, "1" does nothing.
        BGABanner banner = m.findViewById(R.id.banner_home);
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        // Page 1 is tapped first to show that it starts nothing, before page 0 opens the web page
        // with its title bar.
        pageImage(banner, 1).performClick();
        h.pump();
        assertSame(m, h.top());
        pageImage(banner, 0).performClick();
        PubWebViewActivity web = h.waitForActivity(PubWebViewActivity.class);
        assertTrue(web.getIntent().getBooleanExtra("show", false));
        assertTrue(h5url(h).startsWith(base + "/productPublicList.html?_t="));
        leave(h);

        // Pull to refresh loads again: the user's widgets are now only GRSJ.
        JsonArray only = new JsonArray();
        only.add("GRSJ");
        h.server.store().user("100001").add("widgets", only);
        View refresh = m.findViewById(R.id.refreshLayout);
        // Down, two moves that go 400 px down in all, then up, with rising event times: the drag
        // the refresh layout takes as a pull to refresh.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 500, 0));
        settle(h);
        assertEquals(View.GONE, m.findViewById(R.id.ll_item1).getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_item2).getVisibility());

        // The settings button (its click guard wants 500 ms since the last guarded click).
        h.advance(600);
        h.click(R.id.iv_switch);
        h.waitForActivity(SettingActivity.class);
    }

    /** The banner page's image for that position (the pager adds its pages in order). */
    static View pageImage(BGABanner banner, int position) {
        // getChildAt(position) equals the adapter position only because the pages are added in
        // order, as with the two pages here.
        return banner.getViewPager().getChildAt(position).findViewById(R.id.iv_img);
    }

    @Test
    public void noWidgetsShowsTheEmptyView() throws Exception {
        AppHost h = new AppHost();
        // User 1000005 is expected to have no widgets in the server data, so only ll_nodata shows.
        MainActivity m = signIn(h, "1000005");
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.ll_item1).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.ll_item2).getVisibility());
    }
}
