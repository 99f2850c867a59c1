/*
 * Tests customer search, opened from the customer tab's search button, on a fixed 360x640 xhdpi
 * screen. Typing is filtered and debounced, so one request goes out 300 ms after the pause.
 * Results highlight the matched part of the name or phone, and the IME search action sends at once
 * with a progress dialog. An empty result shows a truncated key, and tapping a result opens its
 * detail page and closes the search.
 */
package com.seldanix.mobile.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.view.CustomerViewTest;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.network.ApiInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Customer search, opened from the customer tab's search button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerSearchActivityTest {

    /** The span of the highlighted part of a result's text, as "start-end". */
    static String highlight(View row, int id) {
        // Expects the text to be a Spanned with at least one ForegroundColorSpan; with none,
        // indexing [0] throws, so the test fails.
        Spanned text = (Spanned) ((TextView) row.findViewById(id)).getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        return text.getSpanStart(span) + "-" + text.getSpanEnd(span);
    }

    @Test
    public void searchHighlightsMatchesAndOpensACustomer() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = CustomerViewTest.openCustomerTab(host);
        host.click(R.id.iv_search);
        CustomerSearchActivity search = host.waitForActivity(CustomerSearchActivity.class);
        EditText et = search.findViewById(R.id.et_search);
        RecyclerView rv = search.findViewById(R.id.rv_customer);

        // The space and the "!" are dropped as they are typed, which the next assert checks as
        // "杨帆".
        et.setText("杨 ");
        et.append("帆!");
        assertEquals("杨帆", et.getText().toString());
        host.advance(300); // one search after the pause, with the whole text
        host.waitFor("a result", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals(1, CustomerViewTest.sent(host, ApiInit.CUSTOMERSEARCH).size());
        // "0-2" means both characters of the two-character name are highlighted.
        assertEquals("0-2", highlight(rv.getChildAt(0), R.id.tv_name));
        assertEquals("个人客户", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());

        // A number matches on the phone, not the name.
        et.setText("52010");
        host.advance(300);
        host.waitFor("the phone match", () -> rv.getChildAt(0) != null
                && ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().equals("王建国"));
        // In 13900052010, "52010" starts at index 6, and 6 + 5 gives the end 11.
        assertEquals("6-11", highlight(rv.getChildAt(0), R.id.tv_phone));

        et.setText("abcdefghij");
        // The IME action sends at once, without waiting for the debounce.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(host.dialog()); // the IME search shows progress
        host.waitFor("no result", () -> search.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        // A ten-letter key is cut to its first eight letters plus "...".
        assertEquals("没有找到与 - abcdefgh... - 相关的结果", ((TextView) search.findViewById(R.id.tv_search_key)).getText().toString());

        et.setText("王建国");
        host.advance(300);
        host.waitFor("the result", () -> rv.getAdapter().getItemCount() == 1 && rv.getChildAt(0) != null);
        rv.getChildAt(0).findViewById(R.id.ll_item_content).performClick();
        // The detail URL carries the customer id C10001 and then crmId CRM10001.
        assertTrue(CustomerViewTest.openedPage(host).startsWith(H5UrlConfig.CLIENTDETAIL + "C10001&crmId=CRM10001"));
        assertSame(main, host.top()); // the search closed
    }
}
