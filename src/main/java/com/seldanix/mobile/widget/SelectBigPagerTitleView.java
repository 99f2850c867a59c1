/*
 * Changes only on selection. onSelected sets the selected colour and 1.2 times the stored normal
 * size in pixels, and onDeselected restores both. The gradual onLeave and onEnter callbacks do
 * nothing, so the switch is instant. mNormalSize is captured at construction and on every outside
 * setTextSize call.
 */
package com.seldanix.mobile.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title that shows the selected colour and a 1.2 times larger text while selected, and the
 * normal colour and size otherwise.
 */
public class SelectBigPagerTitleView extends TextView implements IPagerTitleView {

    private static final float SELECTED_SCALE = 1.2f;

    private int mNormalColor;
    private int mSelectedColor;
    private float mNormalSize;

    public SelectBigPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        mNormalSize = getTextSize();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /**
     * The size set from outside is the normal (unselected) size.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize returns pixels, so the stored size matches the COMPLEX_UNIT_PX sizes set on
        // selection.
        mNormalSize = getTextSize();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // Calls super so the override does not store the enlarged size as normal; a 42 px normal
        // size becomes 50.4 px.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize * SELECTED_SCALE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
