/*
 * Renders one date group's entries as a timeline. Each row is a birthday, activity or fund card
 * chosen by the entry's type, with a date label, two line segments and circle markers beside it.
 * The owner calls setFlag and setDate, which store the context, group date and position modes,
 * then addData with the entries. Each bind fills the card, writes the date label with
 * getChangeDate, then lets changeItemUI set markers and margins from that label and both modes.
 * Tapping an activity card or a birthday row's send button opens a web page that carries the
 * stored token.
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

public class CalendarsAllItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType: 1 is a birthday row, 2 an activity card, and 3
     * a fund card, used for any other type value.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 2;
    private static final int ITEM_THREE = 3;

    private List<MainBean> bean = new ArrayList<>();
    /**
     * Group date, compared against getTime's yyyy-MM-dd output. When it is neither today nor
     * tomorrow, its last two characters become the day label.
     */
    private String selectDate;
    /**
     * Group position mode from setDate: 0 for the first or only group, 1 for the last, 2 for a
     * middle group. Any other value makes changeItemUI leave markers and margins as they are.
     */
    private int flag;
    /**
     * Set only by setDate and needed during binding by dip2px and getColor, so setDate must run
     * before any row is bound.
     */
    private Context mContext;
    /**
     * Working references to the current row's line and card layout params. changeItemUI assigns
     * them on each call and changeItem0 writes into them.
     */
    private LinearLayout.LayoutParams lineParams;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * 3 or 4 from setFlag (4 when the group holds a single entry), or 0 if setFlag was never
     * called. It decides whether end-of-timeline rows show the gray circle, hide the line or get
     * the larger bottom margin.
     */
    private int secondFlag;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Maps the codes from getItemViewType to layouts; anything other than 1 or 2 falls back to
        // the fund layout.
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
     * 基金
     */
    public class FundViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fund card fields plus the timeline views (date label, two line segments, two circles and
         * the card container) that changeItemUI shows, hides and spaces.
         */
        private final TextView mTitle;
        private final TextView mType;
        private final TextView mRisk;
        private final TextView mInvest;
        private final TextView mSale;
        /**
         * Background whose drawable is picked after layout from the title's line count.
         */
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
     * 活动
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        /**
         * Activity card fields plus the same set of timeline views as the fund card.
         */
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
     * Birthday row: only the customer name plus the shared timeline views.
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

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders come only from onCreateViewHolder, so exactly one of the three instanceof
        // branches runs for each bind.
        if (holder instanceof ActivityViewHolder) {
            ((ActivityViewHolder) holder).mTitle.setText(bean.get(position).actName);
            ((ActivityViewHolder) holder).mMessage.setText(bean.get(position).columnName);
            ((ActivityViewHolder) holder).mOffline.setText(bean.get(position).actTypeName);
            ((ActivityViewHolder) holder).mMessage.setVisibility(StringUtil.isNotEmpty(bean.get(position).columnName) ? View.VISIBLE : View.GONE);
            ((ActivityViewHolder) holder).mOffline.setVisibility(StringUtil.isNotEmpty(bean.get(position).actTypeName) ? View.VISIBLE : View.GONE);

            // The label must be written before changeItemUI, because changeItem0 picks the header
            // circle by reading this text.
            getChangeDate(selectDate, holder, ((ActivityViewHolder) holder).item_date);
            changeItemUI(position,
                    ((ActivityViewHolder) holder).item_date,
                    ((ActivityViewHolder) holder).item_line,
                    ((ActivityViewHolder) holder).item_circle_gray,
                    ((ActivityViewHolder) holder).item_circle_black,
                    ((ActivityViewHolder) holder).item_line2,
                    ((ActivityViewHolder) holder).item_layout);

            // The listener is replaced on every bind and captures this bind's position, so a tap
            // opens the entry shown now.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("show", false);
                // actId is placed right after ACTIVITYDETAILS, and the token is joined with '&'
                // with no '?' check, unlike the birthday link below.
                bundle.putString("H5URL", H5UrlConfig.ACTIVITYDETAILS + bean.get(position).actId + "&token=" + SoftApplication.getInstance().sp.getString("TOKEN"));
                UIManager.turnToAct(holder.itemView.getContext(), PubWebViewActivity.class, bundle);

            });

            ((ActivityViewHolder) holder).mTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Line count is only known after layout, hence this one-shot listener. One title
                // line selects the _r0 background and more lines select _r02.
                @Override
                public void onGlobalLayout() {
                    // Once per bind: the listener removes itself, so binds do not pile them up.
                    ((ActivityViewHolder) holder).mTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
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

            // Same order as the activity branch: label first, then markers and margins.
            getChangeDate(selectDate, holder, ((BirViewHolder) holder).item_date);
            changeItemUI(position,
                    ((BirViewHolder) holder).item_date,
                    ((BirViewHolder) holder).item_line,
                    ((BirViewHolder) holder).item_circle_gray,
                    ((BirViewHolder) holder).item_circle_black,
                    ((BirViewHolder) holder).item_line2,
                    ((BirViewHolder) holder).item_layout);

            // Only the send button reacts here, not the whole row, and the page it opens gets no
            // entry id, only the token.
            holder.itemView.findViewById(R.id.tv_send).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("show", false);
                // Adds '&' when CLIENTBIRTHDAY already contains '?', otherwise '?'. A base ending
                // in ?a=1 becomes ?a=1&token=..., while a base without a query becomes
                // ...?token=....
                bundle.putString("H5URL", H5UrlConfig.CLIENTBIRTHDAY + (H5UrlConfig.CLIENTBIRTHDAY.contains("?") ? "&" : "?") + "token=" + SoftApplication.getInstance().sp.getString("TOKEN"));
                UIManager.turnToAct(holder.itemView.getContext(), PubWebViewActivity.class, bundle);
            });

        }

        if (holder instanceof FundViewHolder) {
            ((FundViewHolder) holder).mTitle.setText(bean.get(position).fundName);
            ((FundViewHolder) holder).mType.setText(bean.get(position).fundSubTypeStr);
            ((FundViewHolder) holder).mRisk.setText(bean.get(position).fundRiskLevelStr);
            ((FundViewHolder) holder).mInvest.setText(bean.get(position).fundTypeStr);

            // subscribeState "1" shows 查看产品 with the c_677892 color and outline; any other value
            // shows 即将开售 with the c_a7b3c5 pair.
            if (StringUtil.equals(bean.get(position).subscribeState, "1")) {
                ((FundViewHolder) holder).mSale.setText("查看产品");
                ((FundViewHolder) holder).mSale.setTextColor(mContext.getResources().getColor(R.color.c_677892));
                ((FundViewHolder) holder).mSale.setBackground(holder.itemView.getContext().getDrawable(R.drawable.card_shape_677892_r12));
            } else {
                ((FundViewHolder) holder).mSale.setText("即将开售");
                ((FundViewHolder) holder).mSale.setTextColor(mContext.getResources().getColor(R.color.c_a7b3c5));
                ((FundViewHolder) holder).mSale.setBackground(holder.itemView.getContext().getDrawable(R.drawable.card_shape_a7b3c5_r12));
            }

            // Label before changeItemUI, for the same reason as in the activity branch.
            getChangeDate(selectDate, holder, ((FundViewHolder) holder).item_date);
            changeItemUI(position,
                    ((FundViewHolder) holder).item_date,
                    ((FundViewHolder) holder).item_line,
                    ((FundViewHolder) holder).item_circle_gray,
                    ((FundViewHolder) holder).item_circle_black,
                    ((FundViewHolder) holder).item_line2,
                    ((FundViewHolder) holder).item_layout);

            ((FundViewHolder) holder).mType.setVisibility(StringUtil.isNotEmpty(bean.get(position).fundSubTypeStr) ? View.VISIBLE : View.GONE);
            ((FundViewHolder) holder).mRisk.setVisibility(StringUtil.isNotEmpty(bean.get(position).fundRiskLevelStr) ? View.VISIBLE : View.GONE);
            ((FundViewHolder) holder).mInvest.setVisibility(StringUtil.isNotEmpty(bean.get(position).fundTypeStr) ? View.VISIBLE : View.GONE);
            ((FundViewHolder) holder).mTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // The mapping is the reverse of the activity card's: one title line selects _r02
                // and more lines select _r0.
                @Override
                public void onGlobalLayout() {
                    // Once per bind: the listener removes itself, so binds do not pile them up.
                    ((FundViewHolder) holder).mTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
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
     * Chooses each row's timeline look from the group mode and the row's place in the group. The
     * first row carries the date label, the last row may close the whole timeline, and other rows
     * just continue the line. Because rows are recycled, several branches explicitly reset what
     * another branch may have set. The params are changed in place and reapplied at the end.
     */
    private void changeItemUI(int position,
                              TextView item_date,
                              View item_line,
                              View item_circle_gray,
                              View item_circle_black,
                              View item_line2,
                              RelativeLayout item_layout
    ) {
        // These casts require the line's and the card's parents to be LinearLayouts in all three
        // item layouts.
        lineParams = (LinearLayout.LayoutParams) item_line.getLayoutParams();
        layoutParams = (LinearLayout.LayoutParams) item_layout.getLayoutParams();
        if (flag == 0) {
            // Position 0 is tested first, so a one-entry group always takes the header branch and
            // never the last-row branch.
            if (position == 0) {
                //第一条数据
                changeItem0(position, item_date, item_line, item_circle_gray, item_circle_black, item_line2, item_layout);
            } else if (bean.size() - 1 == position) {

                // Last row of the first or only group. With secondFlag 3 the gray circle ends the
                // timeline and the line is hidden. With 0 (first of several groups) the line keeps
                // running toward the next group. secondFlag 4 cannot reach here, since a one-entry
                // group has only position 0.
                item_date.setVisibility(View.GONE);
                item_circle_gray.setVisibility(secondFlag == 3 ? View.VISIBLE : View.GONE);
                item_line.setVisibility(secondFlag == 3 ? View.GONE : View.VISIBLE);
                lineParams.topMargin = DeviceUtil.dip2px(mContext, 0);

            } else {
                // Middle row of the first group: shows both line segments and the plain 12dp upper
                // segment, with no date or circles.
                item_date.setVisibility(View.GONE);
                item_line2.setVisibility(View.VISIBLE);
                item_line.setVisibility(View.VISIBLE);
                item_circle_gray.setVisibility(View.GONE);
                lineParams.topMargin = DeviceUtil.dip2px(mContext, 0);
                // A recycled header row brings its circle, 32dp margin and 40dp line; set them back.
                item_circle_black.setVisibility(View.GONE);
                layoutParams.topMargin = DeviceUtil.dip2px(mContext, 0);
                item_line2.getLayoutParams().height = DeviceUtil.dip2px(mContext, 12);
            }
        } else if (flag == 1) {
            if (position == 0) {

                // First row of the last group: 7dp line offset and 22dp card margin. When the
                // group holds one entry (secondFlag 4), this row also closes the timeline, so the
                // line is hidden and the bottom margin is 24dp instead of 10dp.
                item_date.setVisibility(View.VISIBLE);
                item_line2.setVisibility(View.VISIBLE);
                item_line.setVisibility(secondFlag == 4 ? View.GONE : View.VISIBLE);

                lineParams.topMargin = DeviceUtil.dip2px(mContext, 7);
                layoutParams.topMargin = DeviceUtil.dip2px(mContext, 22);
                // A recycled last row brings its gray circle and 24dp bottom margin; set them back.
                item_circle_gray.setVisibility(View.GONE);
                layoutParams.bottomMargin = DeviceUtil.dip2px(mContext, 10);
                if (secondFlag == 4) {
                    layoutParams.bottomMargin = DeviceUtil.dip2px(mContext, 24);
                }

            } else if (bean.size() - 1 == position) {
                //最后一条数据
                item_date.setVisibility(View.GONE);
                // Closing row of the whole timeline: the gray circle is shown, the line is hidden,
                // and a 24dp bottom margin is applied.
                item_circle_gray.setVisibility(View.VISIBLE);
                item_line.setVisibility(View.GONE);
                lineParams.topMargin = DeviceUtil.dip2px(mContext, 0);
                layoutParams.bottomMargin = DeviceUtil.dip2px(mContext, 24);
            } else {
                item_date.setVisibility(View.GONE);
                item_circle_gray.setVisibility(View.GONE);
                lineParams.topMargin = DeviceUtil.dip2px(mContext, 0);
                // A recycled last row brings its 24dp bottom margin; set it back.
                layoutParams.bottomMargin = DeviceUtil.dip2px(mContext, 10);
            }
        } else if (flag == 2) {
            // Middle groups never close the timeline, so this branch neither reads secondFlag nor
            // sets any bottom margin.
            if (position == 0) {
                item_date.setVisibility(View.VISIBLE);
                item_line2.setVisibility(View.VISIBLE);
                item_line.setVisibility(View.VISIBLE);
                lineParams.topMargin = DeviceUtil.dip2px(mContext, 7);
                layoutParams.topMargin = DeviceUtil.dip2px(mContext, 22);
            } else if (bean.size() - 1 == position) {
                //最后一条数据
                item_date.setVisibility(View.GONE);
                // A middle group's last row is styled exactly like its other non-header rows.
                item_circle_gray.setVisibility(View.GONE);
                lineParams.topMargin = DeviceUtil.dip2px(mContext, 0);
            } else {
                item_date.setVisibility(View.GONE);
                item_circle_gray.setVisibility(View.GONE);
                lineParams.topMargin = DeviceUtil.dip2px(mContext, 0);
            }
        }
        // Reassigning the changed params makes each view request a new layout with the margins set
        // above.
        item_layout.setLayoutParams(layoutParams);
        item_line.setLayoutParams(lineParams);
    }

    /**
     * Header row of the first or only group. It relies on lineParams and layoutParams having just
     * been assigned by changeItemUI. It uses a 32dp card margin, a 7dp line offset and a 40dp
     * upper segment. That segment is set INVISIBLE, so it still takes its space without drawing.
     */
    private void changeItem0(int position,
                             TextView item_date,
                             View item_line,
                             View item_circle_gray,
                             View item_circle_black,
                             View item_line2,
                             RelativeLayout item_layout) {
        LinearLayout.LayoutParams lineParams2 = (LinearLayout.LayoutParams) item_line2.getLayoutParams();
        lineParams.topMargin = DeviceUtil.dip2px(mContext, 7);
        layoutParams.topMargin = DeviceUtil.dip2px(mContext, 32);

        lineParams2.height = DeviceUtil.dip2px(mContext, 40);
        item_line2.setLayoutParams(lineParams2);

        item_date.setVisibility(View.VISIBLE);
        item_line2.setVisibility(View.INVISIBLE);

        // Only a 今天 label shows the black circle; 明天 and any other label show the gray one. With
        // secondFlag 4 (a single entry) the marker and the line are both hidden.
        if (StringUtil.equals("今天", item_date.getText())) {
            item_circle_black.setVisibility(secondFlag == 4 ? View.GONE : View.VISIBLE);
            item_line.setVisibility(secondFlag == 4 ? View.GONE : View.VISIBLE);
            item_circle_gray.setVisibility(View.GONE);
        } else if (StringUtil.equals("明天", item_date.getText())) {
            item_circle_gray.setVisibility(secondFlag == 4 ? View.GONE : View.VISIBLE);
            item_line.setVisibility(secondFlag == 4 ? View.GONE : View.VISIBLE);
        } else {
            item_circle_gray.setVisibility(secondFlag == 4 ? View.GONE : View.VISIBLE);
            item_line.setVisibility(secondFlag == 4 ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Labels the row from the group date: equal to getTime(0) gives 今天, equal to getTime(1) gives
     * 明天, otherwise the last two characters plus 日. For example, a date ending in -07 becomes 07日.
     * An empty date leaves the label text as it was.
     */
    private void getChangeDate(String selectDate, RecyclerView.ViewHolder holder, TextView item_date) {
        if (StringUtil.isNotEmpty(selectDate)) {
            // getTime is evaluated on each bind, so today and tomorrow follow the clock at bind
            // time.
            if (StringUtil.equals(getTime(0), selectDate)) {
                item_date.setText("今天");
            } else if (StringUtil.equals(getTime(1), selectDate)) {
                item_date.setText("明天");
            } else {
                String subDate = selectDate.substring(selectDate.length() - 2, selectDate.length());
                item_date.setText(subDate + "日");
            }
        }
    }

    @Override
    public int getItemCount() {
        return bean != null ? bean.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout is chosen per entry, so one group can mix birthday, activity and fund rows in
        // any order.
        return StringUtil.equals("1", bean.get(position).type) ? ITEM_ONE : StringUtil.equals("2", bean.get(position).type) ? ITEM_TWO : ITEM_THREE;
    }

    /**
     * Replaces the entries and rebinds all rows. setDate must have run before rows are bound,
     * because binding needs the context.
     */
    public void addData(List<MainBean> data) {
        bean.clear();
        bean.addAll(data);
        notifyDataSetChanged();

    }

    /**
     * Stores the context used for dp conversion and colors, the group date and the position mode,
     * then rebinds every row so labels and markers follow the new values.
     */
    public void setDate(Context context, String date, int flag) {
        mContext = context;
        this.selectDate = date;
        this.flag = flag;
        notifyDataSetChanged();
    }


    /**
     * Only stores secondFlag and triggers no rebind; it takes effect at the next bind. The outer
     * adapter calls it before setDate, whose refresh then picks it up.
     */
    public void setFlag(int flag) {
        this.secondFlag = flag;
    }


    // 获取当前日期加上 day 天后的 yyyy-MM-dd 格式字符串
    public String getTime(int day) {
        // Uses the default time zone and adds whole days with Calendar.add. Month and year
        // boundaries roll over, so getTime(1) on a month's last day gives the next month's first
        // day.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, day);
        return dateFormat.format(cal.getTime());
    }
}
