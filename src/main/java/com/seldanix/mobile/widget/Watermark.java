/*
 * Puts one tagged, full-size View over the chosen root and gives it a WatermarkDrawable
 * background. Calling show again on the same root finds that view by its tag and only replaces the
 * drawable, so repeated calls do not stack views. The drawable rotates the canvas by -25 degrees
 * around its centre and tiles the text in staggered rows.
 */
package com.seldanix.mobile.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a text (user name and date) tiled and rotated over an activity, in a view that takes no
 * touches. show(activity, text) covers the whole window (decor view); with inContent true only the
 * content area below the status bar is covered.
 */
public class Watermark {

    /**
     * findViewWithTag compares with equals, which for a plain Object is identity, so only the view
     * made here matches.
     */
    private static final Object TAG = new Object();
    private static Watermark sInstance;

    private Watermark() {
    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            sInstance = new Watermark();
        }
        return sInstance;
    }

    public void show(Activity activity, String text) {
        show(activity, text, false);
    }

    public void show(Activity activity, String text, boolean inContent) {
        ViewGroup root = inContent ? activity.findViewById(android.R.id.content)
                : (ViewGroup) activity.getWindow().getDecorView();
        View view = root.findViewWithTag(TAG);
        if (view == null) {
            view = new View(activity);
            view.setTag(TAG);
            view.setClickable(false);
            view.setFocusable(false);
            // Appended last, so it draws above the root's other children.
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setBackground(new WatermarkDrawable(text == null ? "" : text, activity.getResources().getDisplayMetrics().density));
    }

    private static class WatermarkDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mText;
        private final float mDensity;

        WatermarkDrawable(String text, float density) {
            mText = text;
            mDensity = density;
            // Alpha 0x1A of 0xFF is about 10% black.
            mPaint.setColor(0x1A000000);
            mPaint.setTextSize(14 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            int w = b.width();
            int h = b.height();
            // Rows cover the whole diagonal, centred. For 1080x1920 the diagonal is about 2203, so
            // y runs from about -141 to 2061.
            float diagonal = (float) Math.sqrt(w * w + h * h);
            // Each tile is the text width plus a 60 dp gap, and rows are 90 dp apart.
            float stepX = mPaint.measureText(mText) + 60 * mDensity;
            float stepY = 90 * mDensity;
            canvas.save();
            canvas.rotate(-25, b.left + w / 2f, b.top + h / 2f);
            // The rotated rows span the diagonal so the corners stay covered; every other row is
            // shifted by half a step.
            int row = 0;
            for (float y = b.top + (h - diagonal) / 2; y < b.top + (h + diagonal) / 2; y += stepY, row++) {
                for (float x = b.left + (w - diagonal) / 2 - (row % 2) * stepX / 2; x < b.left + (w + diagonal) / 2; x += stepX) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The drawable paints faint text over only part of its bounds.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
