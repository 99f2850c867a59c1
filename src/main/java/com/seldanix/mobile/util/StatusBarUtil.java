/*
 * Styles the activity's status bar with window flags and system UI visibility flags. Both
 * translucent variants call translucent, which makes the bar transparent, lets content lay out
 * beneath it, asks for dark icons when requested, and moves an optional view down by the status
 * bar height. setColorForSwipeBack paints a solid colour instead and chooses dark icons from the
 * colour's brightness. setStatusBarColor needs API 21 and dark icons need API 23.
 */
package com.seldanix.mobile.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling (API 21+).
 */
public class StatusBarUtil {

    /** Transparent status bar over the content, light icons. needOffsetView, if given, moves down by the bar. */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        translucent(activity, needOffsetView, false);
    }

    /** Transparent status bar over the content, dark icons (API 23+). */
    public static void setTranslucentForImageViewLight(Activity activity, View needOffsetView) {
        translucent(activity, needOffsetView, true);
    }

    /** A status bar of this colour above the content; dark icons when the colour is light (API 23+). */
    public static void setColorForSwipeBack(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag would override the bar colour, and setStatusBarColor takes effect
        // only with DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Gives a brightness from 0 to 1 with the standard luma weights; white gives 1.0 and pure
        // red 0.299, so only bright colours get dark icons.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // Replacing all flags also clears LAYOUT_FULLSCREEN if translucent set it earlier, so
        // content goes back below the bar.
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (luminance > 0.5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    private static void translucent(Activity activity, View needOffsetView, boolean darkIcons) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN draws content under the status bar, and LAYOUT_STABLE keeps the insets
        // fixed as the system bars show and hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // Only a view whose layout params have margins can be moved; any other view is left as it
        // is.
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The height is added to the margin rather than assigned, so a second call on the same
            // view moves it down twice.
            lp.topMargin += height;
            needOffsetView.setLayoutParams(lp);
        }
    }
}
