package com.seldanix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search-box variant of EditTextWithDel: the same clear icon, used without an underline.
 */
public class EditTextWithDel2 extends EditTextWithDel {

    public EditTextWithDel2(Context context) {
        super(context);
    }

    public EditTextWithDel2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithDel2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
