package com.seldanix.mobile.activity.mine;

import static com.seldanix.mobile.activity.MainActivityTest.settle;
import static com.seldanix.mobile.activity.MainActivityTest.signIn;
import static com.seldanix.mobile.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.wxapi.SharePopWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {

    @Test
    public void downloadPageShowsRefreshesAndShares() throws Exception {
        AppHost h = new AppHost();
        signIn(h, "100001");
        h.click(R.id.rb5);
        h.advance(600);
        h.click(R.id.rl_down);
        DownLoadActivity d = h.waitForActivity(DownLoadActivity.class);
        settle(h);
        assertEquals("微办公 v1.0.0", text(d, R.id.tv_down_version));
        assertEquals("@" + Calendar.getInstance().get(Calendar.YEAR) + " 示例企业", text(d, R.id.tv_version));
        assertEquals("扫码即可下载微办公", text(d, R.id.tv_txt));
        ImageView qr = d.findViewById(R.id.iv_down_link);
        // The QR drawable is set after the texts, so the test polls for it instead of asserting at
        // once.
        h.waitFor("QR image", () -> qr.getDrawable() != null);

        // Refresh asks DOWNLOAD again.
        h.server.store().version().addProperty("current", "1.2.0");
        // The served version was just raised to 1.2.0, so the title can only change if refresh
        // really sends a new request.
        h.click(R.id.ll_refresh);
        settle(h);
        assertEquals("微办公 v1.2.0", text(d, R.id.tv_down_version));

        // Share opens the share sheet.
        h.click(R.id.tv_down_share);
        assertTrue(h.dialog() instanceof SharePopWindow);
        assertTrue(shadowOf(h.app).getLatestPopupWindow().isShowing());
    }
}
