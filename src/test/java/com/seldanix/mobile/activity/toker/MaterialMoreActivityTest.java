/*
 * Seeds two extra materials in column ZX-JJWBG, opens the toker tab's fourth title, and checks the
 * "more" button of each of its two groups. The first opens the video group, with four rows. The
 * second opens the news group, with four rows, where tapping the last row opens the news detail
 * for the seeded Z902.
 */
package com.seldanix.mobile.activity.toker;

import static com.seldanix.mobile.activity.view.TokerViewTest.assertWebPage;
import static com.seldanix.mobile.activity.view.TokerViewTest.count;
import static com.seldanix.mobile.activity.view.TokerViewTest.find;
import static com.seldanix.mobile.activity.view.TokerViewTest.store;
import static com.seldanix.mobile.activity.view.TokerViewTest.tap;
import static com.seldanix.mobile.activity.view.TokerViewTest.toker;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.util.BaseTitle;
import com.seldanix.mobile.widget.SelectBigPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Issue 11, job 6: the "more" button of a QT group on the toker tab opens the group's materials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MaterialMoreActivityTest {

    @Test
    public void moreOfAGroupShowsItsVideoOrNewsRows() throws Exception {
        AppHost host = new AppHost();
        List<JsonObject> materials = store(host, "materials");
        for (String cid : new String[]{"Z901", "Z902"}) {
            // deepCopy keeps each new entry apart from the template and from each other.
            JsonObject m = materials.get(materials.size() - 1).deepCopy();
            m.addProperty("cid", cid);
            // Z901 gets day 02 and Z902 day 01, so Z901 has the later push time of the two.
            m.addProperty("pushStartTime", "2025-01-0" + (cid.equals("Z901") ? 2 : 1) + " 08:00:00");
            m.addProperty("columnCode", "ZX-JJWBG");
            materials.add(m);
        }
        MainActivity main = toker(host);
        // Index 3 is the fourth title of the indicator.
        find(main.findViewById(R.id.magic_indicator), SelectBigPagerTitleView.class).get(3).performClick();
        RecyclerView groups = main.findViewById(R.id.rv_news);
        host.waitFor("groups", () -> count(groups) == 2);
        // A short advance lets the group rows finish laying out before their buttons are tapped.
        host.advance(100);

        groups.getChildAt(0).findViewById(R.id.tv_more).performClick();
        MaterialMoreActivity more = host.waitForActivity(MaterialMoreActivity.class);
        assertEquals("视频专区", ((BaseTitle) more.findViewById(R.id.base_title)).getMainTitle().getText().toString());
        RecyclerView rows = more.findViewById(R.id.rv_customer);
        assertEquals(4, count(rows));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.view_ep1).getVisibility());
        // tv_cancel closes the materials screen and returns to the same main activity.
        host.click(R.id.tv_cancel);
        assertEquals(main, host.top());

        groups.getChildAt(1).findViewById(R.id.tv_more).performClick();
        more = host.waitForActivity(MaterialMoreActivity.class);
        assertEquals("市场资讯", ((BaseTitle) more.findViewById(R.id.base_title)).getMainTitle().getText().toString());
        rows = more.findViewById(R.id.rv_customer);
        assertEquals(4, count(rows));
        // The last of the four rows is Z902, the copy with the earlier push time; its URL carries
        // the cid and the column code.
        assertWebPage(tap(host, rows.getChildAt(3).findViewById(R.id.ll_item_content)),
                H5UrlConfig.MARKETINGNEWSDETAIL + "Z902&columnCode=ZX-JJWBG");
    }
}
