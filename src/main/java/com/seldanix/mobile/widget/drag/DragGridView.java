/*
 * dispatchTouchEvent records every touch position before the grid handles it, so startDrag can
 * find the finger's grip on the child and dispatchDraw can draw the lifted bitmap at that grip.
 * While a drag bitmap exists, onTouchEvent takes all events: moves reorder through the adapter and
 * redraw, and release or cancel ends the drag. The dragged item's own view stays invisible across
 * layouts, and the parent is asked not to intercept.
 */
package com.seldanix.mobile.widget.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose items can be dragged: startDrag(position) (called from a long press) lifts a
 * picture of that item, which follows the finger. Moving over another item moves the dragged one
 * there through the adapter's DragAdapterInterface.reOrder; DragCallback hears the start and the
 * end. The grid measures all its rows, so it can sit inside a scroll view.
 */
public class DragGridView extends GridView {

    private DragCallback mDragCallback;
    private Bitmap mDragBitmap;
    private final Paint mDragPaint = new Paint();
    private int mDragPosition = AdapterView.INVALID_POSITION;
    /**
     * The last touch point in this view's coordinates, updated before every event is handled.
     */
    private float mLastX, mLastY;
    /**
     * The finger's position inside the dragged child at startDrag: a finger at (150, 320) on a
     * child at (100, 300) gives (50, 20).
     */
    private float mOffsetX, mOffsetY;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallback(DragCallback callback) {
        mDragCallback = callback;
    }

    /**
     * The bitmap doubles as the drag flag.
     */
    private boolean isDragging() {
        return mDragBitmap != null;
    }

    public void startDrag(int position) {
        // position is an adapter position, so it is made relative to the first visible item. An
        // item that is off screen or not laid out starts no drag.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null || child.getWidth() == 0 || child.getHeight() == 0) {
            return;
        }
        mDragBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(mDragBitmap));
        mOffsetX = mLastX - child.getLeft();
        mOffsetY = mLastY - child.getTop();
        mDragPosition = position;
        mDragPaint.setAlpha(200);
        if (getParent() != null) {
            // Ancestors, such as a scroll view, stop intercepting for the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mDragCallback != null) {
            mDragCallback.startDrag(position);
        }
        updateChildren();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mLastX = ev.getX();
        mLastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target != AdapterView.INVALID_POSITION && target != mDragPosition
                        && getAdapter() instanceof DragAdapterInterface) {
                    ((DragAdapterInterface) getAdapter()).reOrder(mDragPosition, target);
                    // Follows the item to its new slot so the next move compares from there. The
                    // hidden child follows on the next layout, because layoutChildren reapplies
                    // updateChildren.
                    mDragPosition = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                // Resets the grid's own touch state, so the release is not taken as a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                break;
            default:
                break;
        }
        // Consumes every event while dragging, so the grid keeps receiving the gesture.
        return true;
    }

    private void endDrag() {
        // Saved before the reset, so the callback gets the slot where the item ended.
        int position = mDragPosition;
        mDragBitmap = null;
        mDragPosition = AdapterView.INVALID_POSITION;
        updateChildren();
        invalidate();
        if (mDragCallback != null) {
            mDragCallback.endDrag(position);
        }
    }

    /**
     * The item under the finger stays hidden while its picture is dragged.
     */
    private void updateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean hidden = isDragging() && getFirstVisiblePosition() + i == mDragPosition;
            getChildAt(i).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Reapplies the hidden state after views are rebound for scrolling or reordering.
        updateChildren();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Drawn after the children, so the picture lies on top.
            canvas.drawBitmap(mDragBitmap, mLastX - mOffsetX, mLastY - mOffsetY, mDragPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST bound that still fits the spec's size bits, so GridView measures
        // its height to hold all rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
