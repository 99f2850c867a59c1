/*
 * Tests for the customer-app arranger screen, which shows a grid of chosen apps above an
 * expandable catalogue and has an edit mode toggled by tv_right. Helpers open the screen from the
 * last tile of the customer tab, read grid or tile titles, find a catalogue row by its title, add
 * an app from the catalogue, and drag grid items with synthetic touches. The tests check that
 * edits are saved in their order and show again on the tab, that cancel restores the saved list,
 * and that the grid stops at eight apps.
 */
package com.seldanix.mobile.activity.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.view.CustomerViewTest;
import com.seldanix.mobile.constant.H5UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The customer apps arranger, opened from the customer tab's "more" tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClientAppManagerActivityTest {

    static ClientAppManagerActivity open(AppHost host, MainActivity main) {
        RecyclerView tiles = main.findViewById(R.id.rv_client_app);
        // The tab's last tile is the one clicked to reach the arranger.
        tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.ll_item_content).performClick();
        ClientAppManagerActivity a = host.waitForActivity(ClientAppManagerActivity.class);
        // The catalogue counts as loaded once the expandable list has two children.
        host.waitFor("the catalogue", () -> ((ListView) a.findViewById(R.id.expandableListView)).getChildCount() == 2);
        return a;
    }

    /** The titles of the views in a grid or tile list, space separated. */
    static String names(ViewGroup list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child is expected to hold a tv_title TextView. Titles A, B and C give "A B C".
            b.append(i == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText());
        }
        return b.toString();
    }

    /** The catalogue's view of the app with this name. */
    static View catalogueApp(View v, String name) {
        // A match needs a tv_title with exactly this text and a parent that also holds tv_add,
        // which limits matches to rows with an add button. The search is depth-first, returns the
        // first match and returns null when nothing matches.
        if (v instanceof TextView && v.getId() == R.id.tv_title && name.equals(((TextView) v).getText().toString())
                && v.getParent() != null && ((View) v.getParent()).findViewById(R.id.tv_add) != null) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = catalogueApp(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void add(AppHost host, ClientAppManagerActivity a, String name) {
        View app = catalogueApp(a.findViewById(R.id.expandableListView), name);
        // The add button must be visible before it is tapped, so adding an app that is already
        // chosen fails here.
        assertEquals(View.VISIBLE, app.findViewById(R.id.tv_add).getVisibility());
        app.findViewById(R.id.tv_add).performClick();
        host.pump();
    }

    /** A long press on grid item from, a move over item to, and the release. */
    static void drag(AppHost host, GridView grid, int from, int to) {
        // from and to are indexes of attached grid children, not adapter positions.
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        // The touch goes down at the centre of the source item, and 1000 ms of clock time passes
        // so the long press fires before the move.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f, 0));
        host.advance(1000);
        float x = b.getLeft() + b.getWidth() / 2f, y = b.getTop() + b.getHeight() / 2f;
        // The move and the release both land at the centre of the target item and are timed after
        // the long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, y, 0));
        host.pump();
    }

    @Test
    public void arrangedAppsAreSavedInTheirOrder() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = CustomerViewTest.openCustomerTab(host);
        ClientAppManagerActivity a = open(host, main);
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals("客户生日 客户概况 新增客户 智能名片 产品直播", names(grid));
        // Outside edit mode, clicking grid item 1 opens its web page, which is checked by its URL
        // prefix.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(CustomerViewTest.openedPage(host).startsWith(H5UrlConfig.CLIENTGENERAL));

        host.click(R.id.tv_right);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_save).getVisibility());
        grid.performItemClick(grid.getChildAt(1), 1, 1); // no page in edit mode
        host.pump();
        assertEquals(a, host.top());
        // Deleting item 2 sends it back to the catalogue, where its add button shows again.
        grid.getChildAt(2).findViewById(R.id.tv_del).performClick();
        host.pump();
        assertEquals(View.VISIBLE, catalogueApp(a.findViewById(R.id.expandableListView), "新增客户").findViewById(R.id.tv_add).getVisibility());
        grid.getChildAt(3).findViewById(R.id.tv_del).performClick();
        add(host, a, "公募产品");
        // Trace: the list starts as five apps. Deleting index 2 drops 新增客户, deleting index 3 then
        // drops 产品直播, and adding 公募产品 gives 客户生日 客户概况 智能名片 公募产品. Dragging 0 onto 2 then moves 客户生日
        // behind 智能名片.
        drag(host, grid, 0, 2);
        assertEquals("客户概况 智能名片 客户生日 公募产品", names(grid));
        host.click(R.id.tv_save);
        // A successful save shows this toast and leaves edit mode, so tv_right is visible again.
        host.waitFor("saved", () -> "保存成功".equals(host.toast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_right).getVisibility());

        host.click(R.id.tv_right);
        grid.getChildAt(0).findViewById(R.id.tv_del).performClick();
        host.pump();
        host.click(R.id.tv_left); // cancel: APPUSE again
        host.waitFor("the saved order", () -> names(grid).equals("客户概况 智能名片 客户生日 公募产品"));

        host.click(R.id.iv_back); // the tab reloads: exactly four apps, no "more"
        RecyclerView tiles = main.findViewById(R.id.rv_client_app);
        host.waitFor("the tab's tiles", () -> names(tiles).equals("客户概况 智能名片 客户生日 公募产品"));
    }

    @Test
    public void noMoreThanEightApps() throws Exception {
        AppHost host = new AppHost();
        ClientAppManagerActivity a = open(host, CustomerViewTest.openCustomerTab(host));
        GridView grid = a.findViewById(R.id.gridview);
        host.click(R.id.tv_right);
        // Five starting apps plus three additions reach the cap of 8. The fourth addition only
        // shows the toast, and the catalogue row keeps its add button.
        add(host, a, "客户认领");
        add(host, a, "公募产品");
        add(host, a, "产品资料");
        assertEquals(8, grid.getAdapter().getCount());
        add(host, a, "私募产品");
        assertEquals("最多添加\n8个应用", host.toast());
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, catalogueApp(a.findViewById(R.id.expandableListView), "私募产品").findViewById(R.id.tv_add).getVisibility());
    }
}
