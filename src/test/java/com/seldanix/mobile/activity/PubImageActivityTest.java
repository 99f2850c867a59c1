/*
 * Opens the big-image advert from the toker tab's banner and checks that PubImageActivity shows
 * its title and image, and that iv_back returns to the same main screen.
 */
package com.seldanix.mobile.activity;

import static com.seldanix.mobile.activity.view.TokerViewTest.page;
import static com.seldanix.mobile.activity.view.TokerViewTest.text;
import static com.seldanix.mobile.activity.view.TokerViewTest.toker;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 11, job 9: the toker banner's big-image advert opens PubImageActivity; back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PubImageActivityTest {

    @Test
    public void advertImageShowsTitleAndImageAndBackCloses() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = toker(host);
        // The page helper from TokerViewTest gives banner page 1, whose iv_img is the advert that
        // opens the image screen.
        page(host, main.findViewById(R.id.banner_home), 1).findViewById(R.id.iv_img).performClick();
        PubImageActivity image = host.waitForActivity(PubImageActivity.class);
        assertEquals("营销海报", text(image, R.id.tv_title));
        // The image arrives asynchronously, so the test polls in real time until the view holds a
        // drawable.
        host.waitFor("the image", () -> ((ImageView) image.findViewById(R.id.iv_image)).getDrawable() != null);
        host.click(R.id.iv_back);
        assertEquals(main, host.top());
    }
}
