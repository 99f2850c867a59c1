/*
 * Drives the product tab (rb4) of MainActivity under Robolectric, signed in as user 100001, and
 * checks what the tab renders from the server's data and where each tap leads. The helpers chain
 * together. productTab signs in, switches tabs and waits for material rows. tap clicks a row's
 * content and pumps. page waits for the PubWebViewActivity that a click started, backs out of it
 * and returns its H5URL. The second test edits the Store's data through reflection before
 * productTab runs, so the tab reads the changed widgets, events and materials.
 */
package com.seldanix.mobile.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldanix.mobile.activity.MainActivityTest;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.dialog.LagerImageDialog;
import com.tencent.smtt.sdk.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import stubserver.Store;

/** The product tab (rb4): entry links, the live-event card and the materials with their previews. */
@RunWith(RobolectricTestRunner.class)
public class ProductViewTest {
    /**
     * Base of the fileSvrPath values in the material records; expected preview URLs are built from
     * it so they match the encoded path exactly.
     */
    static final String FILES = "http://127.0.0.1:18086/files/";
    AppHost h = new AppHost();

    /** The server's data file as loaded (tests change it in place). */
    public static JsonObject data(AppHost h) throws Exception {
        // Store keeps its data in a private field, so reflection is the way in; the returned
        // object is the field's own reference, so edits to it change what the store holds.
        Field f = Store.class.getDeclaredField("data");
        f.setAccessible(true);
        return (JsonObject) f.get(h.server.store());
    }

    MainActivity productTab() throws Exception {
        MainActivity m = MainActivityTest.signIn(h, "100001");
        h.click(R.id.rb4);
        RecyclerView rv = m.findViewById(R.id.rv_info);
        // Waiting on the child count rather than the adapter count means at least one row is laid
        // out, which tap needs because it goes through getChildAt.
        h.waitFor("materials", () -> rv.getChildCount() > 0);
        return m;
    }

    void tap(MainActivity m, int row) {
        ((RecyclerView) m.findViewById(R.id.rv_info)).getChildAt(row).findViewById(R.id.ll_item_content).performClick();
        h.pump();
    }

    /** The page that the web host opened (its H5URL), closed again with the back key. */
    String page() {
        PubWebViewActivity w = h.waitForActivity(PubWebViewActivity.class);
        // Backing out before returning puts MainActivity on top again, so the test's next click
        // lands on the tab; the captured activity's intent is still read afterwards.
        h.back();
        return w.getIntent().getStringExtra("H5URL");
    }

    @Test
    public void productTabShowsLiveEventAndOpensEntriesAndMaterials() throws Exception {
        MainActivity m = productTab();
        TextView live = m.findViewById(R.id.tv_cxcontent);
        h.waitFor("live event", () -> live.length() > 0);
        assertEquals("季度策略直播：把握结构性机会", live.getText().toString());
        // The taps below rely on the order of the three materials: row 0 gives a dialog with
        // copyable text, row 1 an image dialog, row 2 a PDF page.
        assertEquals(3, ((RecyclerView) m.findViewById(R.id.rv_info)).getAdapter().getItemCount());

        tap(m, 0);
        h.dialog().findViewById(R.id.tv_copy).performClick();
        ClipboardManager cm = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("稳健增长混合A以债券打底、权益增强，适合追求稳健收益的客户。", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", h.toast());
        tap(m, 1);
        h.waitFor("image dialog", () -> h.dialog() instanceof LagerImageDialog);
        h.dialog().findViewById(R.id.iv_close).performClick();
        tap(m, 2);
        // The PDF page gets fileSvrPath URL-encoded and the file name as title; any change in
        // encoding or parameter order fails this exact match.
        assertEquals(H5UrlConfig.SHOWPDF + "url=" + URLEncoder.encode(FILES + "guide.pdf", "UTF-8")
                + "&showTitle=0&title=guide.pdf&from=fromH5", page());

        h.click(R.id.tv_info_more);
        // Only the part up to _t= is fixed, so the rest of the URL is not compared.
        assertTrue(page().startsWith(H5UrlConfig.PRODUCTDATALIST + "?_t="));
        h.click(R.id.ll_fund1);
        assertTrue(page().startsWith(H5UrlConfig.PRODUCTPUBLICLIST + "?_t="));
        h.click(R.id.ll_cxzb);
        assertTrue(page().startsWith(H5UrlConfig.PROLIVELIST + "?_t="));
        // Tapping a material and "more" post their tracking events.
        String events = h.server.store().logs("monitor").toString();
        // The monitor log is compared as JSON text; the tag for the third material has to come
        // together with its category id F003.
        assertTrue(events.contains("\"currPageTag\":\"产品主页-产品资料-资料3\"") && events.contains("\"curr_page_cat_id\":\"F003\""));
        assertTrue(events.contains("\"currPageTag\":\"产品主页-产品资料-查看更多\""));
    }

    @Test
    public void entriesFallBackToDefaultsAndVideoAndDocPreview() throws Exception {
        JsonObject d = data(h);
        // The user's widgets become just GMJJ, and GMJJ's taskDataUrl is pointed at index.html;
        // ll_fund1 is then expected to open that URL instead of PRODUCTPUBLICLIST from the first
        // test, while ll_fund2 falls back to PRIVATEPLACEMENT.
        h.server.store().user("100001").add("widgets", JsonParser.parseString("[\"GMJJ\"]"));
        for (int i = 0; i < d.getAsJsonArray("widgets").size(); i++) {
            JsonObject w = d.getAsJsonArray("widgets").get(i).getAsJsonObject();
            if (w.get("widgetCode").getAsString().equals("GMJJ")) {
                w.addProperty("taskDataUrl", H5UrlConfig.H5BASE + "/index.html");
            }
        }
        // An empty meets array leaves no live event, which is why ll_cxzb is expected to go GONE.
        d.add("meets", new JsonArray());
        // Gson's parseString is lenient, so single quotes and unquoted keys are accepted; the two
        // files differ by extension, and the test expects .mp4 to open VideoActivity and .docx the
        // word viewer.
        d.add("fundMaterials", JsonParser.parseString("["
                + "{id:'F8',dataTypeStr:'视频',dataFormat:'1',dataName:'介绍',fileName:'intro.mp4',fileSvrPath:'" + FILES + "intro.mp4',effectiveDate:'2025-05-30'},"
                + "{id:'F9',dataTypeStr:'规则',dataFormat:'1',dataName:'规则',fileName:'rules.docx',fileSvrPath:'" + FILES + "rules.docx',effectiveDate:'2025-05-29'}]"));
        MainActivity m = productTab();
        h.waitFor("no live event", () -> m.findViewById(R.id.ll_cxzb).getVisibility() == View.GONE);
        // The tab's view is read from caucheHolder under "ProductView" so the test can wait on
        // pubFundUrl, which shows that the entry URLs have arrived before ll_fund1 is clicked.
        ProductView p = (ProductView) m.caucheHolder.get("ProductView");
        h.waitFor("entry URLs", () -> p.pubFundUrl.length() > 0);
        h.click(R.id.ll_fund1);
        assertTrue(page().startsWith(H5UrlConfig.H5BASE + "/index.html?_t="));
        h.click(R.id.ll_fund2);
        assertTrue(page().startsWith(H5UrlConfig.PRIVATEPLACEMENT + "?_t="));

        tap(m, 0);
        Activity v = h.top();
        assertEquals(VideoActivity.class, v.getClass());
        assertEquals("intro.mp4", v.getIntent().getStringExtra("srcFileName"));
        assertEquals(FILES + "intro.mp4", v.getIntent().getStringExtra("fileSvrPath"));
        // Finishing the video activity and pumping brings MainActivity back on top before row 1 is
        // tapped.
        v.finish();
        h.pump();
        tap(m, 1);
        assertEquals(H5UrlConfig.SHOWWORD + "docUrl=" + URLEncoder.encode(FILES + "rules.docx", "UTF-8") + "&showTitle=0&title=rules.docx", page());
    }
}
