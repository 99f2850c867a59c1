package com.seldanix.mobile.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the side pages to 85% and grows a page to full size as it reaches the centre.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        float scale;
        if (position < -1 || position > 1) {
            scale = MIN_SCALE;
            // Pages off screen scale towards the edge nearest the centre page.
            page.setPivotX(position < -1 ? width : 0);
        } else {
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // From the centre (position 0) the pivot moves to the inner edge as the page leaves.
            page.setPivotX(position < 0 ? width * (0.5f - 0.5f * position) : width * 0.5f * (1 - position));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
