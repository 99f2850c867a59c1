/*
 * Shows the entries for one selected day as a vertical timeline list of three row kinds:
 * birthdays, activities and funds. getItemViewType picks the kind from each bean's type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row's own
 * fields. Every kind then runs the same two helpers, in a fixed order: getChangeDate writes the
 * day label from selectDate, and changeItemUI reads that label back while it sets the timeline
 * line, circles and margins by row position. Tapping a row, or a birthday row's send button, opens
 * a web page with the stored token appended. Callers feed rows through addData and the day through
 * setDate; both trigger a full rebind.
 */
package com.seldanix.mobile.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarsSingleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType: ITEM_ONE means bean type "1" (birthday layout),
     * ITEM_TWO means type "2" (activity layout), and ITEM_THREE covers every other type (fund
     * layout).
     */
    private static final int ITEM_ONE = 0x01;
    private static final int ITEM_TWO = 0x02;
    private static final int ITEM_THREE = 0x03;
    /**
     * Rows in display order; it starts empty and only grows through addData, and changeItemUI uses
     * its size to tell the first, last and middle rows apart.
     */
    private List<MainBean> bean = new ArrayList<>();
    /**
     * Set by addData and used for dp-to-px conversion and colour lookup during binding; since rows
     * only arrive through addData, it is assigned before any row is bound.
     */
    private Context mContext;
    /**
     * Selected day, compared as text against getTime's yyyy-MM-dd output to choose the row's date
     * label.
     */
    private String selectDate;

    /**
     * Any view type other than ITEM_TWO or ITEM_ONE falls through to the fund layout, matching
     * getItemViewType's ITEM_THREE default.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TWO) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_single, parent, false);
            holder = new ActivityViewHolder(v);
        } else if (viewType == ITEM_ONE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bir_single, parent, false);
            holder = new BirViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_single, parent, false);
            holder = new FundViewHolder(v);
        }
        return holder;
    }

    /**
     * Each holder kind fills its own fields and then shares the timeline logic; the three
     * instanceof blocks are exclusive because each holder class is distinct.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityViewHolder) {
            ((ActivityViewHolder) holder).mTitle.setText(bean.get(position).actName);
            ((ActivityViewHolder) holder).mMessage.setText(bean.get(position).columnName);
            ((ActivityViewHolder) holder).mOffline.setText(bean.get(position).actTypeName);
            ((ActivityViewHolder) holder).mMessage.setVisibility(StringUtil.isNotEmpty(bean.get(position).columnName) ? View.VISIBLE : View.GONE);
            ((ActivityViewHolder) holder).mOffline.setVisibility(StringUtil.isNotEmpty(bean.get(position).actTypeName) ? View.VISIBLE : View.GONE);
            // Must run before changeItemUI, which reads the label text set here to decide between
            // the black and gray circle on the first row.
            getChangeDate(selectDate, holder, ((ActivityViewHolder) holder).item_date);
            changeItemUI(position, ((ActivityViewHolder) holder).item_date, ((ActivityViewHolder) holder).item_line, ((ActivityViewHolder) holder).item_circle_gray, ((ActivityViewHolder) holder).item_circle_black, ((ActivityViewHolder) holder).item_line2, ((ActivityViewHolder) holder).item_layout);

            // The lambda keeps the position passed to this bind, so the clicked row opens the
            // actId read at that position.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("show", false);
                // The activity id is appended directly to the base URL, so the token is joined
                // with "&" on the assumption that the base already carries a query string.
                bundle.putString("H5URL", H5UrlConfig.ACTIVITYDETAILS + bean.get(position).actId + "&token=" + SoftApplication.getInstance().sp.getString("TOKEN"));
                UIManager.turnToAct(holder.itemView.getContext(), PubWebViewActivity.class, bundle);
            });
            ((ActivityViewHolder) holder).mTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // The title's line count is only known after layout, which is why the background
                // choice waits for this callback: one line uses the r4_r0 drawable, more lines use
                // r4_r02.
                @Override
                public void onGlobalLayout() {
                    // Once per bind: the listener removes itself, so binds do not pile them up.
                    ((ActivityViewHolder) holder).mTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //设置换行
                    if (((ActivityViewHolder) holder).mTitle.getLineCount() == 1) {
                        ((ActivityViewHolder) holder).mBg.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_bg_6f617f_r4_r0));
                    } else {
                        ((ActivityViewHolder) holder).mBg.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_bg_6f617f_r4_r02));
                    }
                }

            });
        }

        if (holder instanceof BirViewHolder) {
            ((BirViewHolder) holder).mCustomerName.setText(bean.get(position).custName);
            getChangeDate(selectDate, holder, ((BirViewHolder) holder).item_date);
            changeItemUI(position, ((BirViewHolder) holder).item_date, ((BirViewHolder) holder).item_line, ((BirViewHolder) holder).item_circle_gray, ((BirViewHolder) holder).item_circle_black, ((BirViewHolder) holder).item_line2, ((BirViewHolder) holder).item_layout);

            holder.itemView.findViewById(R.id.tv_send).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("show", false);
                // Picks the separator from the base URL: "&" if it already has a "?", otherwise
                // "?" starts the query before the token.
                bundle.putString("H5URL", H5UrlConfig.CLIENTBIRTHDAY + (H5UrlConfig.CLIENTBIRTHDAY.contains("?") ? "&" : "?") + "token=" + SoftApplication.getInstance().sp.getString("TOKEN"));
                UIManager.turnToAct(holder.itemView.getContext(), PubWebViewActivity.class, bundle);
            });
        }

        if (holder instanceof FundViewHolder) {
            ((FundViewHolder) holder).mTitle.setText(bean.get(position).fundName);
            ((FundViewHolder) holder).mType.setText(bean.get(position).fundSubTypeStr);
            ((FundViewHolder) holder).mRisk.setText(bean.get(position).fundRiskLevelStr);
            ((FundViewHolder) holder).mInvest.setText(bean.get(position).fundTypeStr);
            // Only subscribeState "1" shows "查看产品" in the 677892 colour and card; any other value,
            // including none, shows "即将开售" in the a7b3c5 style.
            if (StringUtil.equals(bean.get(position).subscribeState, "1")) {
                ((FundViewHolder) holder).mSale.setText("查看产品");
                ((FundViewHolder) holder).mSale.setTextColor(mContext.getResources().getColor(R.color.c_677892));
                ((FundViewHolder) holder).mSale.setBackground(holder.itemView.getContext().getDrawable(R.drawable.card_shape_677892_r12));
            } else {
                ((FundViewHolder) holder).mSale.setText("即将开售");
                ((FundViewHolder) holder).mSale.setTextColor(mContext.getResources().getColor(R.color.c_a7b3c5));
                ((FundViewHolder) holder).mSale.setBackground(holder.itemView.getContext().getDrawable(R.drawable.card_shape_a7b3c5_r12));
            }
            // As in the activity branch, the label is written before changeItemUI reads it.
            getChangeDate(selectDate, holder, ((FundViewHolder) holder).item_date);
            changeItemUI(position, ((FundViewHolder) holder).item_date, ((FundViewHolder) holder).item_line, ((FundViewHolder) holder).item_circle_gray, ((FundViewHolder) holder).item_circle_black, ((FundViewHolder) holder).item_line2, ((FundViewHolder) holder).item_layout);
            ((FundViewHolder) holder).mType.setVisibility(StringUtil.isNotEmpty(bean.get(position).fundSubTypeStr) ? View.VISIBLE : View.GONE);
            ((FundViewHolder) holder).mRisk.setVisibility(StringUtil.isNotEmpty(bean.get(position).fundRiskLevelStr) ? View.VISIBLE : View.GONE);
            ((FundViewHolder) holder).mInvest.setVisibility(StringUtil.isNotEmpty(bean.get(position).fundTypeStr) ? View.VISIBLE : View.GONE);

            ((FundViewHolder) holder).mTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // The choice is the reverse of the activity row: a one-line fund title gets the
                // r4_r02 drawable and a wrapped title gets r4_r0.
                @Override
                public void onGlobalLayout() {
                    // Once per bind: the listener removes itself, so binds do not pile them up.
                    ((FundViewHolder) holder).mTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //设置换行
                    if (((FundViewHolder) holder).mTitle.getLineCount() == 1) {
                        ((FundViewHolder) holder).mViewBg.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_bg_000000_r4_r02));
                    } else {
                        ((FundViewHolder) holder).mViewBg.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_bg_000000_r4_r0));
                    }
                }

            });
        }
    }

    /**
     * Sets the timeline decoration of one row from its position in bean: the first row carries the
     * date label and large top margin, the last row ends the line, and middle rows just continue
     * it. Every branch writes the fields the other branches change, because recycled views keep
     * whatever a previous bind left on them.
     */
    private void changeItemUI(int position, TextView item_date, View item_line, View item_circle_gray, View item_circle_black, View item_line2, RelativeLayout item_layout) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) item_line.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_layout.getLayoutParams();
        // Checked first, so a one-row list always takes this branch and never the last-row branch.
        if (position == 0) {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) item_line2.getLayoutParams();
            params1.topMargin = DeviceUtil.dip2px(mContext, 7);
            params.topMargin = DeviceUtil.dip2px(mContext, 32);
            params2.height = DeviceUtil.dip2px(mContext, 40);
            params.bottomMargin = DeviceUtil.dip2px(mContext, 10);
            item_layout.setLayoutParams(params);
            item_line2.setLayoutParams(params2);
            item_date.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the 40dp line still takes up its space above the
            // first row.
            item_line2.setVisibility(View.INVISIBLE);//空置
            // With a single row there is nothing to connect, so the line and circles below are
            // hidden when bean.size() is 1.
            item_line.setVisibility(bean.size() > 1 ? View.VISIBLE : View.GONE);
            // Matches the label getChangeDate writes for today; only then is the black circle
            // shown and the gray one hidden. For tomorrow or any other day only the gray circle is
            // set, and the black circle is left as it was.
            if (StringUtil.equals("今天", item_date.getText())) {
                item_circle_black.setVisibility(bean.size() > 1 ? View.VISIBLE : View.GONE);
                item_circle_gray.setVisibility(View.GONE);
            } else if (StringUtil.equals("明天", item_date.getText())) {
                item_circle_gray.setVisibility(bean.size() > 1 ? View.VISIBLE : View.GONE);
            } else {
                item_circle_gray.setVisibility(bean.size() > 1 ? View.VISIBLE : View.GONE);
            }
        } else if ((bean.size() - 1) == position) {
            item_date.setVisibility(View.GONE);
            item_line.setVisibility(View.GONE);
            item_circle_gray.setVisibility(bean.size() > 1 ? View.VISIBLE : View.GONE);
            params1.topMargin = DeviceUtil.dip2px(mContext, 0);
            params.bottomMargin = DeviceUtil.dip2px(mContext, 24);
            // A recycled first row brings its circle, 32dp margin and hidden 40dp line; set them back.
            item_circle_black.setVisibility(View.GONE);
            params.topMargin = DeviceUtil.dip2px(mContext, 0);
            item_line2.getLayoutParams().height = DeviceUtil.dip2px(mContext, 12);
            item_line2.setVisibility(View.VISIBLE);
            item_layout.setLayoutParams(params);
        } else {
            // Middle rows hide the date and circles and keep both line pieces visible, with a 10dp
            // bottom margin against the last row's 24dp.
            item_date.setVisibility(View.GONE);
            item_line2.setVisibility(View.VISIBLE);
            item_line.setVisibility(View.VISIBLE);
            item_circle_gray.setVisibility(View.GONE);
            params1.topMargin = DeviceUtil.dip2px(mContext, 0);
            // A recycled first or last row brings its circle, margins and line height; set them back.
            item_circle_black.setVisibility(View.GONE);
            params.topMargin = DeviceUtil.dip2px(mContext, 0);
            params.bottomMargin = DeviceUtil.dip2px(mContext, 10);
            item_line2.getLayoutParams().height = DeviceUtil.dip2px(mContext, 12);
        }
        // item_line's params were changed in place in every branch, so they are applied once here
        // for all three cases.
        item_line.setLayoutParams(params1);
    }

    /**
     * Writes "今天" when date equals today in yyyy-MM-dd form, "明天" when it equals tomorrow, and
     * otherwise its last two characters plus "日"; for a date ending in "07" the label is "07日". An
     * empty date leaves the label text as it is.
     */
    private void getChangeDate(String date, RecyclerView.ViewHolder holder, TextView item_date) {
        if (StringUtil.isNotEmpty(date)) {
            if (StringUtil.equals(getTime(0), date)) {
                item_date.setText("今天");
            } else if (StringUtil.equals(getTime(1), date)) {
                item_date.setText("明天");
            } else {
                // Assumes the date has at least two characters; a one-character value makes the
                // start index negative and substring throws.
                String subDate = date.substring(date.length() - 2, date.length());
                item_date.setText(subDate + "日");
            }
        }
    }

    /**
     * Count of rows to lay out, taken from bean's size.
     */
    @Override
    public int getItemCount() {
        return bean != null ? bean.size() : 0;
    }

    /**
     * Compares the bean's type text with "1" and then "2"; any other value gives ITEM_THREE.
     */
    @Override
    public int getItemViewType(int position) {
        return StringUtil.equals("1", bean.get(position).type) ? ITEM_ONE : StringUtil.equals("2", bean.get(position).type) ? ITEM_TWO : ITEM_THREE;
    }

    /**
     * Looks up the fund row's views once; the timeline views share the same ids in all three
     * layouts, so changeItemUI can take them from any holder.
     */
    public class FundViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mType;
        private final TextView mRisk;
        private final TextView mInvest;
        private final TextView mSale;
        private final View mViewBg;
        private final TextView item_date;
        private final View item_line;
        private final View item_line2;
        private final View item_circle_black;
        private final View item_circle_gray;
        private final RelativeLayout item_layout;

        public FundViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mType = itemView.findViewById(R.id.tv_type);
            mRisk = itemView.findViewById(R.id.tv_risk);
            mInvest = itemView.findViewById(R.id.tv_invest);
            mSale = itemView.findViewById(R.id.tv_sale);
            mViewBg = itemView.findViewById(R.id.view_bg);
            item_date = itemView.findViewById(R.id.item_date);
            item_line = itemView.findViewById(R.id.item_line);
            item_line2 = itemView.findViewById(R.id.item_line2);
            item_circle_black = itemView.findViewById(R.id.item_circle_black);
            item_circle_gray = itemView.findViewById(R.id.item_circle_gray);
            item_layout = itemView.findViewById(R.id.layout_main);
        }
    }

    /**
     * Birthday row holder: only the customer name is row-specific; the rest are the shared
     * timeline views.
     */
    public class BirViewHolder extends RecyclerView.ViewHolder {
        private final TextView mCustomerName;
        private final TextView item_date;
        private final View item_line;
        private final View item_line2;
        private final View item_circle_black;
        private final View item_circle_gray;
        private final RelativeLayout item_layout;

        public BirViewHolder(@NonNull View itemView) {
            super(itemView);
            mCustomerName = itemView.findViewById(R.id.customer_name);
            item_date = itemView.findViewById(R.id.item_date);
            item_line = itemView.findViewById(R.id.item_line);
            item_line2 = itemView.findViewById(R.id.item_line2);
            item_circle_black = itemView.findViewById(R.id.item_circle_black);
            item_circle_gray = itemView.findViewById(R.id.item_circle_gray);
            item_layout = itemView.findViewById(R.id.layout_main);
        }
    }

    /**
     * Activity row holder; mBg is the background view whose drawable changes with the title's line
     * count.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mMessage;
        private final TextView mOffline;
        private final View mBg;
        private final TextView item_date;
        private final View item_line;
        private final View item_line2;
        private final View item_circle_black;
        private final View item_circle_gray;
        private final RelativeLayout item_layout;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mMessage = itemView.findViewById(R.id.tv_meeting);
            mOffline = itemView.findViewById(R.id.tv_offline);
            mBg = itemView.findViewById(R.id.view_bg);
            item_date = itemView.findViewById(R.id.item_date);
            item_line = itemView.findViewById(R.id.item_line);
            item_line2 = itemView.findViewById(R.id.item_line2);
            item_circle_black = itemView.findViewById(R.id.item_circle_black);
            item_circle_gray = itemView.findViewById(R.id.item_circle_gray);
            item_layout = itemView.findViewById(R.id.layout_main);
        }
    }

    /**
     * Appends to the existing rows instead of replacing them, and replaces the stored context on
     * every call before the rebind.
     */
    public void addData(Context context, List<MainBean> data) {
        mContext = context;
        bean.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, because each row's date label and first-row circle depend on the selected
     * day.
     */
    public void setDate(String selectDate) {
        this.selectDate = selectDate;
        notifyDataSetChanged();
    }

    /**
     * Returns the date day days from now in the default time zone as yyyy-MM-dd; 0 gives today and
     * 1 tomorrow, and Calendar.add rolls over month and year ends.
     */
    public String getTime(int day) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, day);
        return dateFormat.format(cal.getTime());
    }
}
