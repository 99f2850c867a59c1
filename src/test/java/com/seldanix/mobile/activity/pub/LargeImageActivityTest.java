/*
 * Opens the large-image screen directly with either a `path` or a `qrUrl` extra and checks each
 * mode. A PNG written to the cache dir is shown zoomable (MATRIX), and its delete button returns
 * result code 100 and finishes the screen. A QR URL is shown at a fixed centred size, with delete
 * hidden, and close finishes the screen.
 */
package com.seldanix.mobile.activity.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldanix.mobile.AppHost;
import com.seldanix.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The large image's local-file and QR-code modes, which nothing in the app opens: each by its extra. */
@RunWith(RobolectricTestRunner.class)
public class LargeImageActivityTest {
    /**
     * JUnit builds a fresh instance per test, so each test gets its own host.
     */
    AppHost h = new AppHost();

    LargeImageActivity open(Activity from, Intent extra) {
        // It is started for a result so the delete button's result code can be read through the
        // activity's shadow.
        from.startActivityForResult(extra.setClass(from, LargeImageActivity.class), 7);
        h.pump();
        LargeImageActivity a = (LargeImageActivity) h.top();
        ImageView image = a.findViewById(R.id.mPhotoView);
        // The image decodes after start, so `open` returns only once a drawable is set.
        h.waitFor("image", () -> image.getDrawable() != null);
        return a;
    }

    @Test
    public void localFileCanBeDeletedAndQrCodeShowsFixedAndStill() throws Exception {
        Activity from = h.launch();
        File file = new File(h.app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 60x40 ARGB bitmap is compressed to PNG so there is a real file to show and delete.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LargeImageActivity a = open(from, new Intent().putExtra("path", file.getPath()));
        assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) a.findViewById(R.id.mPhotoView)).getScaleType());
        h.click(R.id.iv_del);
        // Code 100 is what the delete button hands back to the caller.
        assertEquals(100, shadowOf(a).getResultCode());
        assertTrue(a.isDestroyed());

        a = open(from, new Intent().putExtra("qrUrl", "http://127.0.0.1:18086/files/qrcode.png"));
        ImageView image = a.findViewById(R.id.mPhotoView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // 278dp converted to pixels with rounding: at density 2 this is 278 × 2 + 0.5 = 556.5,
        // cast to 556.
        int side = (int) (278 * a.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(side + "x" + side, lp.width + "x" + lp.height);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        // Any scale type other than MATRIX means the QR mode is not the zoomable view of the file
        // mode.
        assertTrue(image.getScaleType() != ImageView.ScaleType.MATRIX);
        assertEquals(View.GONE, a.findViewById(R.id.iv_del).getVisibility());
        h.click(R.id.iv_close);
        assertTrue(a.isDestroyed());
    }
}
