/*
 * Shows a month calendar above a list of items fetched from the calendar endpoint. In "all" mode
 * the list holds entries dated in the current month from today on. Clicking a day switches to
 * "single" mode and lists that day's items, and clicking the same day again goes back to "all".
 * Every fetch also marks each dated entry's day on the calendar, and days outside today through
 * the end of the current month are intercepted so they cannot be selected.
 */
package com.seldanix.mobile.activity.job.tokerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seldanix.mobile.R;
import com.seldanix.mobile.adapter.CalendarsAllAdapter;
import com.seldanix.mobile.adapter.CalendarsSingleAdapter;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.BaseRequest;
import com.seldanix.mobile.network.response.RsponseList;
import com.seldanix.mobile.util.StringUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarsView extends BaseTokerView implements CalendarView.OnCalendarSelectListener, View.OnClickListener, CalendarView.OnCalendarInterceptListener {
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;

    @Bind(R.id.calendar_view)
    CalendarView calendar_view;
    @Bind(R.id.calendar_layout)
    CalendarLayout calendar_layout;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.empty_layout)
    LinearLayout empty_layout;
    private int mYear;
    /**
     * Today's year, month and day as read from the calendar view at setup; the "all" filter
     * compares each entry's date against these.
     */
    private int calendarYear;
    private int calendarMonth;
    private int calendarDay;
    private CalendarsAllAdapter adapter;
    private CalendarsSingleAdapter singleAdapter;
    private List<MainBean> dataList = new ArrayList<>();
    private List<MainBean> dataBean;
    /**
     * The day last picked by a click, as yyyy-MM-dd, or empty when none is picked; clicking that
     * day again clears it.
     */
    private String mSelect = "";
    private String selectDate;
    /**
     * Year, month and day parts of the entry being processed, set by changeData and left unchanged
     * when an entry's date cannot be split.
     */
    private String subYear;
    private String subMonth;
    private String subDay;
    private String sDay;
    private List<MainBean> singleList;
    private String selectYMD;
    /**
     * Either "all" or "single"; decides which list the next fetch fills.
     */
    private String queryFlag = "all";

    public CalendarsView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = mInflater.inflate(R.layout.view_calendar, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // adapter is created once here, while singleAdapter is built anew on every fetch.
        recycler_view.setLayoutManager(new LinearLayoutManager(mAct.getContext()));
        adapter = new CalendarsAllAdapter();
        initCalendars();
        initData();
    }


    private void initCalendars() {
        calendarYear = calendar_view.getCurYear();
        calendarMonth = calendar_view.getCurMonth();
        calendarDay = calendar_view.getCurDay();
        tv_date.setText(calendarYear + "年" + calendarMonth + "月");
        calendar_view.setOnCalendarSelectListener(this);
        calendar_view.setOnCalendarInterceptListener(this);
    }

    /**
     * Fetches every entry with an empty request and rebuilds the list for the current queryFlag;
     * runs at setup and after each click on a day. Failures are ignored, and an unsuccessful
     * response only shows its message.
     */
    private void initData() {
        BaseRequest baseRequest = new BaseRequest();
        ApiUtils.doGet(mAct.getContext(), ApiInit.CALENDAR, baseRequest, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable e) {
            }

            @Override
            public void success(RsponseList response) {
                if (response.isSucess()) {
                    Map<String, Calendar> singleCalendarMap = new HashMap<>();
                    singleAdapter = new CalendarsSingleAdapter();
                    singleList = new ArrayList<>();
                    // Cleared so each fetch filters from an empty list rather than adding to the
                    // previous one.
                    dataList.clear();
                    for (int i = 0; i < response.data.size(); i++) {
                        if (StringUtil.isNotEmpty(response.data.get(i).date)) {
                            // Splits the date into subYear, subMonth and subDay; an entry with an
                            // empty date keeps the previous entry's parts, and before any date has
                            // been split subYear is null.
                            changeData(response.data.get(i).date);
                        }
                        if (StringUtil.equals("all", queryFlag)) {
                            // subMonth and subDay are parsed only when subYear is set, because
                            // changeData sets all three together.
                            if (subYear != null && Integer.parseInt(subYear) == calendarYear
                                    && Integer.parseInt(subMonth) == calendarMonth) {
                                if (calendarDay <= Integer.parseInt(subDay)) {
                                    dataList.add(response.data.get(i));
                                }
                            }
                        } else {
                            // On each matching entry the single adapter is given every item
                            // gathered so far for the selected day, so several entries with that
                            // date end up in one list.
                            if (StringUtil.equals(response.data.get(i).date, selectYMD)) {
                                singleList.addAll(response.data.get(i).list);
                                singleAdapter.addData(mAct.getContext(), singleList);
                                singleAdapter.setDate(response.data.get(i).date);
                                recycler_view.setAdapter(singleAdapter);
                            }
                        }
                        if (StringUtil.isNotEmpty(response.data.get(i).date)) {
                            // The key is the Calendar's string form, so entries with the same
                            // year, month and day share one key and that day carries one mark; the
                            // whole map is handed to the view after each addition.
                            singleCalendarMap.put(getSchemeCalendar(Integer.parseInt(subYear)
                                    , Integer.parseInt(subMonth), Integer.parseInt(subDay), 0xFF40db25, "假").toString(),
                                    getSchemeCalendar(Integer.parseInt(subYear)
                                            , Integer.parseInt(subMonth), Integer.parseInt(subDay), 0xFF40db25, "假"));
                            calendar_view.setSchemeDate(singleCalendarMap);
                        }
                    }
                    // With no matching entries the empty layout takes the list's place; otherwise
                    // the list is shown with the filtered entries.
                    if (StringUtil.equals("all", queryFlag)) {
                        if (null == dataList || dataList.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            adapter.addData(dataList);
                            recycler_view.setAdapter(adapter);
                        }
                    } else {
                        // In single mode the adapter was already attached inside the loop, so only
                        // the visibility changes here.
                        if (null == singleList || singleList.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                        }
                    }
                } else
                    mAct.showToast(response.message);
            }

        });
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Built on every selection, clicks or not, but a fetch follows only a click.
        selectYMD = getSelectDate(String.valueOf(calendar.getYear()), String.valueOf(calendar.getMonth()), String.valueOf(calendar.getDay()));
        if (isClick) {
            // A second click on the selected day returns to "all" mode, scrolls the calendar back
            // to today and clears the selection; a click on any other day switches to that day
            // alone.
            if (StringUtil.equals(mSelect, selectYMD)) {
                queryFlag = "all";
                mSelect = "";
                calendar_view.scrollToCurrent();
                calendar_view.clearSingleSelect();
            } else {
                queryFlag = "single";
                mSelect = selectYMD;
            }
            initData();
        }
    }

    /**
     * Year, month and day, with the scheme colour and text that mark the day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        // Blocks any day outside the current month of the current year, or before today within it.
        return calendar.getYear() != calendar_view.getCurYear() ||
                calendar.getMonth() < calendar_view.getCurMonth() ||
                calendar.getMonth() > calendar_view.getCurMonth() ||
                calendar.getDay() < calendar_view.getCurDay();
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    /**
     * Pads month and day to two digits: month "7" becomes "07", day "5" becomes "05", and day "12"
     * stays "12". The month is padded by its string length and the day by its numeric value; the
     * result is also kept in selectDate.
     */
    private String getSelectDate(String Year, String month, String day) {
        if (month.length() < 2) {
            if (Integer.parseInt(day) < 10) {
                selectDate = Year + "-" + "0" + month + "-" + "0" + day;
            } else {
                selectDate = Year + "-" + "0" + month + "-" + day;
            }

        } else {
            if (Integer.parseInt(day) < 10) {
                selectDate = Year + "-" + month + "-" + "0" + day;
            } else {
                selectDate = Year + "-" + month + "-" + day;
            }
        }
        return selectDate;
    }

    /**
     * Expects yyyy-MM-dd: the year is everything before the first hyphen, the month runs from just
     * after it to index 7, and the day runs from index 8 to the end. A string with no hyphen, or
     * of eight characters or fewer, leaves all three parts unchanged.
     */
    private void changeData(String sDate) {
        if (sDate.contains("-")) {
            if (sDate.length() > 8) {
                subMonth = sDate.substring(sDate.indexOf("-") + 1, 7);
                subYear = sDate.substring(0, sDate.indexOf("-"));
                subDay = sDate.substring(8, sDate.length());
            }
        }
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // Releases the views that createView bound to this panel.
        ButterKnife.unbind(this);
    }
}
