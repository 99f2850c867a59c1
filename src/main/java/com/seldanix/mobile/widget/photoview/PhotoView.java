/*
 * Draws the image through two matrices. mBaseMatrix fits the drawable into the padded view, and
 * mSuppMatrix adds the user's zoom and pan. Every gesture edits mSuppMatrix and then calls
 * applyMatrix, which clamps it to the view edges and sets base followed by supp as the image
 * matrix. Fitting happens only while enabled, once the view has a size and the drawable a positive
 * intrinsic size. New images, size changes and enable() refit it.
 */
package com.seldanix.mobile.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that, after enable(), zooms by pinch (1x to 3x) and double tap, and pans while zoomed;
 * a single tap still performs the click. disenable() returns to the plain ImageView and its
 * original scale type.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Its X scale is read as the current zoom, and identity means 1x.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Taken at construction for disenable to restore.
     */
    private ScaleType mOriginalScaleType;
    private boolean isEnable = false;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOriginalScaleType = getScaleType();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getSuppScale();
                float factor = detector.getScaleFactor();
                // Keeps the zoom between 1x and MAX_SCALE.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                // At 2.5x a pinch factor of 1.5 is cut to 3 / 2.5 = 1.2, landing on 3x; at 1x a
                // factor of 0.8 is raised to 1.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout, so a double tap never also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float error. When zoomed, a double tap returns to the
                // fit; otherwise it zooms to 2x around the tap point.
                if (getSuppScale() > 1.01f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getSuppScale() > 1.01f) {
                    // The scroll distance is the previous point minus the current one, so it is
                    // negated to follow the finger.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void enable() {
        isEnable = true;
        mSuppMatrix.reset();
        // setImageMatrix only takes effect under MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        updateBaseMatrix();
    }

    public void disenable() {
        isEnable = false;
        mSuppMatrix.reset();
        super.setScaleType(mOriginalScaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mSuppMatrix == null) {
            // Called from ImageView's constructor, before the fields exist.
            return;
        }
        // A new image starts at the fit, unzoomed.
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mSuppMatrix == null) {
            // Called from ImageView's constructor, before the fields exist.
            return;
        }
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The zoom in mSuppMatrix is kept; only the fit changes.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed the parent must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(getSuppScale() > 1.01f);
        }
        // Consumes every event while enabled, so both detectors see whole gestures.
        return true;
    }

    /**
     * Fits the drawable into the view, centred (as FIT_CENTER does).
     */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Returning early keeps the previous base matrix.
        if (!isEnable || d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // A 1000x500 image in a 400x400 view scales by 0.4 to 400x200 and moves down 100 to
        // centre.
        mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private float getSuppScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only uniform scales and translations are applied, so the X scale equals the zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the image edge-to-edge while it is larger than the view and centred while smaller,
     * then shows it.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // These are the image's on-screen bounds under base then supp; the correction is added
            // to supp, so the draw matrix is composed again afterwards.
            mDrawMatrix.mapRect(mRect);
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            mSuppMatrix.postTranslate(fix(mRect.left, mRect.right, vw), fix(mRect.top, mRect.bottom, vh));
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    private float fix(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // A 300-wide image starting at 20 in a 400 view moves by 50 - 20 = 30, leaving 50 on
            // each side.
            return (viewSize - size) / 2 - start;
        }
        // An image larger than the view is pulled back to whichever edge shows a gap, and left
        // alone when it has none.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
