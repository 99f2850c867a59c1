// Stand-in for CalendarView (com.haibin.calendarview), which no registry serves: CalendarLayout, the
// vertical container the layout puts the CalendarView and the list below it in.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
