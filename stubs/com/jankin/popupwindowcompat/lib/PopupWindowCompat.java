// Stand-in for popupwindowcompat (com.jankin.popupwindowcompat.lib), which no registry serves: a
// PopupWindow whose MATCH_PARENT height, shown with showAsDropDown on Android 7 and later, fills the
// screen from the anchor's bottom down instead of covering the anchor.
package com.jankin.popupwindowcompat.lib;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowCompat extends PopupWindow {
    private boolean fillBelowAnchor;

    public PopupWindowCompat(Context context) {
        super(context);
    }

    @Override
    public void setHeight(int height) {
        fillBelowAnchor = height == ViewGroup.LayoutParams.MATCH_PARENT;
        super.setHeight(height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (fillBelowAnchor && Build.VERSION.SDK_INT >= 24) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            super.setHeight(Math.max(0, screenHeight - loc[1] - anchor.getHeight()));
        }
        super.showAsDropDown(anchor);
    }
}
