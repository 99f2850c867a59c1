/*
 * Keeps a clear icon in the right compound-drawable slot in step with focus and text length,
 * recomputing it at construction, on every text change and on every focus change. A release over
 * the icon empties the field, and an optional underline view is recoloured when it is set and on
 * each focus change.
 */
package com.seldanix.mobile.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.seldanix.mobile.R;

/**
 * EditText with a clear icon on the right while it has focus and text; tapping the icon empties
 * it. setLine gives it an underline that takes the checked colour while the field has focus.
 */
public class EditTextWithDel extends EditText {

    private Drawable mDelDrawable;
    private View mLine;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icon is 20 dp square, rounded to whole pixels: at density 3, 20 * 3 + 0.5 = 60.5
        // gives 60 px. Its bounds must be set before setCompoundDrawables can show it.
        mDelDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        mDelDrawable.setBounds(0, 0, size, size);
        updateDelIcon();
    }

    public void setLine(View line) {
        mLine = line;
        updateLine(hasFocus());
    }

    private void updateLine(boolean focused) {
        if (mLine != null) {
            mLine.setBackgroundColor(getResources().getColor(focused ? R.color.line_check : R.color.line_gray));
        }
    }

    private void updateDelIcon() {
        // onTextChanged can run from the EditText constructor before mDelDrawable is assigned, so
        // that call returns here.
        if (mDelDrawable == null) {
            return;
        }
        Drawable[] ds = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Only the right slot (index 2) changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(ds[0], ds[1], show ? mDelDrawable : null, ds[3]);
    }

    private boolean isDelShowing() {
        return mDelDrawable != null && getCompoundDrawables()[2] == mDelDrawable;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateDelIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelIcon();
        updateLine(focused);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only on release, while the icon shows, with x inside the icon's width from the
        // right padding edge: width 400, padding 20 and icon 60 give x >= 320.
        if (event.getAction() == MotionEvent.ACTION_UP && isDelShowing()
                && event.getX() >= getWidth() - getPaddingRight() - mDelDrawable.getBounds().width()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
