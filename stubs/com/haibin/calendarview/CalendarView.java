// Stand-in for CalendarView (com.haibin.calendarview.CalendarView), which no registry serves: the
// current month as a grid of day cells (TextViews holding their Calendar as tag, weeks from Sunday).
// A tap on a day asks the intercept listener first: if it intercepts, onCalendarInterceptClick(day, true)
// is called; else the day is selected and onCalendarSelect(day, true) is called. Days given to
// setSchemeDate with a scheme text get a dot in their scheme colour, intercepted days are grey, the
// selected day is highlighted.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * This stub never calls this method because it has no date range; the library calls it
         * when a day outside its minimum–maximum range is clicked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final int curYear, curMonth, curDay;
    private final float density;
    private final List<TextView> dayCells = new ArrayList<>();
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * The attributes set in the layout are ignored here: the 44dp row height, the colours and
     * Sunday as the first weekday are fixed. The library's CalendarView reads these from its
     * styleable attributes.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        density = context.getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        buildMonth();
    }

    private void buildMonth() {
        LinearLayout week = newRow();
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView cell = newCell(week);
            cell.setText(name);
            cell.setTextColor(0xFF999999);
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(curYear, curMonth - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        week = newRow();
        for (int i = 0; i < lead; i++) {
            newCell(week);
        }
        for (int d = 1; d <= days; d++) {
            if ((lead + d - 1) % 7 == 0 && d > 1) {
                week = newRow();
            }
            final TextView cell = newCell(week);
            Calendar cal = new Calendar();
            cal.setYear(curYear);
            cal.setMonth(curMonth);
            cal.setDay(d);
            cell.setText(String.valueOf(d));
            cell.setTag(cal);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick((Calendar) v.getTag());
                }
            });
            dayCells.add(cell);
        }
        while (week.getChildCount() < 7) {
            newCell(week);
        }
        refresh();
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        return row;
    }

    private TextView newCell(LinearLayout row) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(14);
        cell.setCompoundDrawablePadding((int) (2 * density));
        row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    private void onDayClick(Calendar cal) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(cal)) {
            interceptListener.onCalendarInterceptClick(cal, true);
            return;
        }
        selected = cal;
        refresh();
        if (selectListener != null) {
            // isClick is always true here because only a tap selects a day. In the library, a
            // selection moved by scrolling or by code reaches this listener with isClick false.
            selectListener.onCalendarSelect(cal, true);
        }
    }

    private void refresh() {
        for (TextView cell : dayCells) {
            Calendar cal = (Calendar) cell.getTag();
            boolean isSelected = cal.equals(selected);
            boolean intercepted = interceptListener != null && interceptListener.onCalendarIntercept(cal);
            int color = 0xFF333333;
            if (isSelected) {
                color = 0xFFFFFFFF;
            } else if (intercepted) {
                color = 0xFFCCCCCC;
            } else if (cal.getDay() == curDay) {
                color = 0xFF3F506D;
            }
            cell.setTextColor(color);
            GradientDrawable bg = null;
            if (isSelected) {
                bg = new GradientDrawable();
                bg.setColor(0xFF3F506D);
                bg.setCornerRadius(6 * density);
            }
            cell.setBackground(bg);
            GradientDrawable dot = null;
            Calendar mark = schemes.get(cal.toString());
            if (mark != null && mark.scheme != null && !mark.scheme.isEmpty()) {
                dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(isSelected ? 0xFFFFFFFF : mark.schemeColor);
                dot.setSize((int) (4 * density), (int) (4 * density));
            }
            cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, dot);
        }
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        refresh();
    }

    /** Marks the days whose Calendar.toString() is a key of the map and whose Calendar has a scheme. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDates);
        refresh();
    }

    /** Only the current month is shown, so this just redraws it. */
    public void scrollToCurrent() {
        refresh();
    }

    public void clearSingleSelect() {
        selected = null;
        refresh();
    }
}
