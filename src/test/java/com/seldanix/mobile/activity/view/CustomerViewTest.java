/*
 * Tests the customer tab (rb2) on a fixed 360x640 xhdpi screen, signed in as 100001, who has 24
 * customers. Shared helpers open the tab and read rows and texts, simulate drags for refresh and
 * load-more, read popups, and read the bodies the fake server logged for each API. The tests cover
 * the header, the list with paging of 20, a failed load-more that is retried, the resume reload,
 * sort and filters, reset, and calling a customer.
 */
package com.seldanix.mobile.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldanix.mobile.activity.MainActivityTest;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.client.ClientAppManagerActivity;
import com.seldanix.mobile.activity.search.CustomerSearchActivity;
import com.seldanix.mobile.constant.EnvConfig;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.network.ApiInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The customer tab (rb2): header, list with paging, sort and filter, calling a customer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerViewTest {

    /** From the launcher, signed in as 100001 (24 customers), to the customer tab with its first page. */
    public static MainActivity openCustomerTab(AppHost host) throws Exception {
        MainActivity main = MainActivityTest.signIn(host, "100001");
        host.click(R.id.rb2);
        // The first page holds 20 of the 24 customers, and the app tiles must also be built before
        // the tab counts as ready.
        host.waitFor("the first page", () -> rows(main) == 20 && apps(main).getChildCount() > 0);
        return main;
    }

    static int rows(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rv_customer);
        // Returns -1 while there is no adapter, so a wait for 0 rows cannot pass before the list
        // has loaded.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static RecyclerView apps(MainActivity main) {
        return main.findViewById(R.id.rv_client_app);
    }

    static View row(MainActivity main, int i) {
        // This is a child index, not an adapter position, so it matches the row only while the
        // rows from the top are all attached.
        return ((RecyclerView) main.findViewById(R.id.rv_customer)).getChildAt(i);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(MainActivity main, int id) {
        // It searches the whole window, so views inside the tab's pages are found too.
        return text(main.getWindow().getDecorView(), id);
    }

    /** Waits for the web page that a tap opened, leaves it, and returns its address. */
    public static String openedPage(AppHost host) {
        PubWebViewActivity page = host.waitForActivity(PubWebViewActivity.class);
        // Finishing and pumping lets the main activity resume before the next step; the intent
        // stays readable after finish.
        page.finish();
        host.pump();
        return page.getIntent().getStringExtra("H5URL");
    }

    /** The bodies the server got on an ApiInit address. */
    public static List<JsonObject> sent(AppHost host, String api) {
        return host.server.store().logs(api.substring(EnvConfig.BASE_URL.length() - 1));
    }

    /** A finger drag over the refresh layout by dy pixels (down refreshes, up at the bottom loads more). */
    static void pull(AppHost host, MainActivity main, int dy) {
        View srl = main.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = srl.getWidth() / 2f, y = srl.getHeight() / 2f;
        // A down at t, ten moves 10 ms apart each adding a tenth of dy, then an up at t+120; for
        // dy 600 the moves reach 60, 120 … 600 px.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.pump();
    }

    static void loadMore(AppHost host, MainActivity main) {
        // 1 << 20 is 1,048,576 px, beyond any content, so the scroll ends at the bottom and the
        // upward drag asks for more.
        main.findViewById(R.id.ssv).scrollTo(0, 1 << 20);
        pull(host, main, -600);
    }

    static void refresh(AppHost host, MainActivity main) {
        // Scrolls back to the top so the downward drag is taken as refresh.
        main.findViewById(R.id.ssv).scrollTo(0, 0);
        pull(host, main, 600);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the name of a filter choice. */
    static void tapItem(PopupWindow popup, int listId, int i) {
        RecyclerView rv = popup.getContentView().findViewById(listId);
        // The tap goes to the choice's name view, not to the whole item.
        rv.getChildAt(i).findViewById(R.id.tv_name).performClick();
    }

    @Test
    public void headerShowsCountsAppsAndOpensItsPages() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = openCustomerTab(host);
        // 24 customers in all, 12 of them new.
        host.waitFor("counts", () -> text(main, R.id.tv_customer_num).equals("24") && text(main, R.id.tv_customer_num_new).equals("12"));
        // 5 chosen apps, 4 in the first catalogue group: three tiles and "more".
        RecyclerView apps = apps(main);
        assertEquals(4, apps.getChildCount());
        assertEquals("客户生日", text(apps.getChildAt(0), R.id.tv_title));
        assertEquals("更多", text(apps.getChildAt(3), R.id.tv_title));
        TextView badge = apps.getChildAt(0).findViewById(R.id.tv_notenum);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(Integer.parseInt(badge.getText().toString()) >= 1); // a customer's birthday is today
        // INVISIBLE rather than GONE: the badge is hidden but still takes its space.
        assertEquals(View.INVISIBLE, apps.getChildAt(1).findViewById(R.id.tv_notenum).getVisibility());

        apps.getChildAt(1).findViewById(R.id.ll_item_content).performClick();
        assertTrue(openedPage(host).startsWith(H5UrlConfig.CLIENTGENERAL));
        apps.getChildAt(3).findViewById(R.id.ll_item_content).performClick();
        host.waitForActivity(ClientAppManagerActivity.class);
        // Back from the app manager, then cancel from search, so each later tap starts on the tab
        // again.
        host.click(R.id.iv_back);
        host.click(R.id.iv_search);
        host.waitForActivity(CustomerSearchActivity.class);
        host.click(R.id.tv_cancel);
        host.click(R.id.tv_clientgeneral);
        assertTrue(openedPage(host).startsWith(H5UrlConfig.CLIENTGENERAL));
        host.click(R.id.iv_client_add);
        // The add button opens a dialog with two choices, add and claim, each opening its own
        // page.
        host.dialog().findViewById(R.id.tv_add).performClick();
        assertTrue(openedPage(host).startsWith(H5UrlConfig.CLIENTADD));
        host.click(R.id.iv_client_add);
        host.dialog().findViewById(R.id.tv_claim).performClick();
        assertTrue(openedPage(host).startsWith(H5UrlConfig.CLIENTCLAIM));
    }

    @Test
    public void listShowsRowsPagesAndOpensACustomer() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = openCustomerTab(host);
        // The first request, sent while the tab is built, already carries the sort key "3".
        assertEquals("\"3\"", String.valueOf(sent(host, ApiInit.CUSTOMERLIST).get(0).get("sortRule")));
        View first = row(main, 0);
        assertEquals("王建国", text(first, R.id.tv_name));
        assertEquals("个人客户", text(first, R.id.tv_customer_type));
        assertEquals("新客户", text(first, R.id.tv_tag1));
        assertEquals(View.GONE, first.findViewById(R.id.tv_tag2).getVisibility());
        // Amounts show thousands separators, two decimals and the 元 suffix.
        assertEquals("1,285,000.50元", text(first, R.id.tv_amount));
        assertEquals("141.35元", text(first, R.id.tv_income));
        assertEquals(View.GONE, main.findViewById(R.id.ll_empty).getVisibility());
        View product = row(main, 19);
        assertEquals("稳健一号私募产品", text(product, R.id.tv_name));
        assertEquals("产品客户", text(product, R.id.tv_customer_type));
        assertEquals(View.GONE, product.findViewById(R.id.ll_asset).getVisibility()); // auditFlag "1"

        loadMore(host, main);
        // The second page adds the last 4: 20 + 4 = 24.
        host.waitFor("page 2", () -> rows(main) == 24);
        assertEquals("罗丹", text(row(main, 23), R.id.tv_name));
        int asked = sent(host, ApiInit.CUSTOMERLIST).size();
        loadMore(host, main); // all 24 shown: load-more is off
        assertEquals(asked, sent(host, ApiInit.CUSTOMERLIST).size());

        refresh(host, main);
        // Refresh replaces the list with page 1, so the count drops back to 20.
        host.waitFor("page 1 again", () -> rows(main) == 20);

        row(main, 0).findViewById(R.id.tv_amount_tip).performClick();
        assertEquals("总资产仅包括客户已完成交易的持有资产。", text(host.dialog().getWindow().getDecorView(), R.id.tv_content));
        host.dialog().findViewById(R.id.tv_right).performClick();
        // tv_right closes the tip dialog, leaving no dialog.
        assertNull(host.dialog());
        row(main, 0).findViewById(R.id.tv_income_tip).performClick();
        assertEquals("日收益仅指公募基金收益。", text(host.dialog().getWindow().getDecorView(), R.id.tv_content));
        host.dialog().findViewById(R.id.tv_right).performClick();

        row(main, 0).findViewById(R.id.ll_item_content).performClick();
        assertTrue(openedPage(host).startsWith(H5UrlConfig.CLIENTDETAIL + "C10001&crmId=CRM10001"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = openCustomerTab(host);
        int asked = sent(host, ApiInit.CUSTOMERLIST).size();
        // With the server stopped, the load-more request never reaches the log, only the failure
        // toast.
        host.server.stop();
        loadMore(host, main);
        host.waitFor("the failure", () -> "请求失败，请稍后重试".equals(host.toast()));
        host.restartServer();
        loadMore(host, main);
        host.waitFor("page 2", () -> rows(main) == 24);
        // The first request logged after the restart still asks for page 2, so the failure did not
        // move the page counter.
        assertEquals("2", sent(host, ApiInit.CUSTOMERLIST).get(asked).get("pageNumber").getAsString());
    }

    @Test
    public void loadedPagesStayThroughResumeReloads() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = openCustomerTab(host);
        loadMore(host, main);
        host.waitFor("page 2", () -> rows(main) == 24);
        for (int i = 0; i < 2; i++) {
            int asked = sent(host, ApiInit.CUSTOMERLIST).size();
            row(main, 0).findViewById(R.id.ll_item_content).performClick();
            openedPage(host);
            // Coming back from the detail page makes the tab reload on resume; the wait is for
            // that new request.
            host.waitFor("the resume reload", () -> sent(host, ApiInit.CUSTOMERLIST).size() > asked);
            JsonObject reload = sent(host, ApiInit.CUSTOMERLIST).get(asked);
            assertEquals("1", reload.get("pageNumber").getAsString());
            // A single request with page 1 and size 40 covers the two loaded pages of 20, which
            // keeps all 24 rows.
            assertEquals("40", reload.get("pageSize").getAsString());
            MainActivityTest.settle(host);
            assertEquals(24, rows(main));
        }
    }

    @Test
    public void sortAndFilterReloadPageOne() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = openCustomerTab(host);
        host.click(R.id.ll_sort1);
        PopupWindow sort = popup();
        RecyclerView choices = sort.getContentView().findViewById(R.id.recyclerView);
        // The sort popup offers four choices.
        assertEquals(4, choices.getChildCount());
        choices.getChildAt(0).performClick(); // 总资产从高到低
        assertFalse(sort.isShowing());
        assertEquals("总资产从高到低", text(main, R.id.tv_sort1));
        // The new order arrives with the reload, so the test waits until the top row changes.
        host.waitFor("sorted rows", () -> text(row(main, 0), R.id.tv_name).equals("稳健一号私募产品"));
        assertEquals("朱琳", text(row(main, 1), R.id.tv_name));

        host.click(R.id.ll_sort2);
        PopupWindow filter = popup();
        tapItem(filter, R.id.recyclerView3, 0); // 星标
        ((TextView) filter.getContentView().findViewById(R.id.et_start)).setText("1000000");
        filter.getContentView().findViewById(R.id.tv_ok).performClick();
        assertFalse(filter.isShowing());
        // The star mark plus a minimum asset of 1,000,000 leaves four customers.
        host.waitFor("starred customers from 1,000,000", () -> rows(main) == 4);
        assertEquals("何平", text(row(main, 0), R.id.tv_name));
        assertEquals("周杰", text(row(main, 3), R.id.tv_name));

        host.click(R.id.ll_sort2);
        filter = popup();
        // Choices combine: new customers who are also female match none, so the empty view shows.
        tapItem(filter, R.id.recyclerView1, 0); // 新客户
        tapItem(filter, R.id.recyclerView2, 1); // 女
        filter.getContentView().findViewById(R.id.tv_ok).performClick();
        host.waitFor("the empty view", () -> rows(main) == 0 && main.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void resetClearsEveryFilter() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = openCustomerTab(host);
        host.click(R.id.ll_sort2);
        PopupWindow filter = popup();
        tapItem(filter, R.id.recyclerView1, 1);
        tapItem(filter, R.id.recyclerView2, 0);
        tapItem(filter, R.id.recyclerView3, 0);
        ((TextView) filter.getContentView().findViewById(R.id.et_start)).setText("1");
        ((TextView) filter.getContentView().findViewById(R.id.et_end)).setText("2");
        filter.getContentView().findViewById(R.id.tv_ok).performClick();
        // A 1 to 2 asset range together with every other filter leaves no rows.
        host.waitFor("nothing left", () -> rows(main) == 0);

        host.click(R.id.ll_sort2);
        filter = popup();
        RecyclerView tags = filter.getContentView().findViewById(R.id.recyclerView1);
        // Reopening the popup shows the earlier choice still selected.
        assertTrue(tags.getChildAt(1).findViewById(R.id.tv_name).isSelected());
        // tv_cancel works as reset: it clears every filter, closes the popup and reloads.
        filter.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(filter.isShowing());
        host.waitFor("every customer again", () -> rows(main) == 20);
        // The last request sent must carry no filters: empty tag and sex arrays, no star or asset
        // bounds, and page 1.
        JsonObject last = sent(host, ApiInit.CUSTOMERLIST).get(sent(host, ApiInit.CUSTOMERLIST).size() - 1);
        assertEquals(0, last.getAsJsonArray("tagTypes").size());
        assertEquals(0, last.getAsJsonArray("sexes").size());
        assertNull(last.get("starMark"));
        assertNull(last.get("startAssert"));
        assertNull(last.get("endAssert"));
        assertEquals("1", last.get("pageNumber").getAsString());
        host.click(R.id.ll_sort2);
        // After reset the popup opens with nothing selected.
        assertFalse(((RecyclerView) popup().getContentView().findViewById(R.id.recyclerView1)).getChildAt(1).findViewById(R.id.tv_name).isSelected());
    }

    @Test
    public void callDialsAndLogsTheCall() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = openCustomerTab(host);
        row(main, 0).findViewById(R.id.tv_phonecall).performClick();
        Intent dial = null;
        // The host helpers do not wait for the dial start, so the test idles the main looper every
        // 10 ms and checks the started activities, for up to 15 s of real time.
        for (long end = System.currentTimeMillis() + 15000; dial == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            // peek reads the next started intent without removing it from the queue.
            dial = shadowOf(host.app).peekNextStartedActivity();
        }
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI uses the first customer's mobile, 13900052010.
        assertEquals("tel:13900052010", dial.getDataString());
        // Each dial also posts one log to the server's "call" endpoint.
        host.waitFor("the call log", () -> host.server.store().logs("call").size() == 1);
        JsonObject log = host.server.store().logs("call").get(0);
        assertEquals("C10001", log.get("answerUser").getAsString());
        assertEquals("13900052010", log.get("mobile").getAsString());
        assertEquals(main.sp.getString("USERNAME"), log.get("callUser").getAsString());
        // Without this, an empty USERNAME on both sides would still pass the line above.
        assertFalse(main.sp.getString("USERNAME").isEmpty());
    }
}
