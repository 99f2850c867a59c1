/*
 * Shows a full-screen drop-down list of sort options where one entry is chosen, and reports it
 * through OnItemSelectListener. show() binds the caller's list to a new SingleAdapter. Tapping an
 * entry marks it, closes the popup and hands back the whole list. Every dismissal calls onCancel,
 * so a choice produces onCancel followed by onSelect.
 */
package com.seldanix.mobile.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldanix.mobile.R;
import com.seldanix.mobile.network.bean.MainBean;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 客户页面筛选的排序
 */

public class CustomerDropSelectSortPopWindow extends PopupWindowCompat implements PopupWindow.OnDismissListener {


    private Activity mContext;
    private LayoutInflater layoutInflater;
    private View rootView;
    private RecyclerView mRecyclerView;
    private View view_bg;

    /**
     * Holds the caller's own list, so the isSelect flags changed here are visible to the caller.
     */
    public List<MainBean> dataList = new ArrayList<>();
    SingleAdapter adapter;


    public CustomerDropSelectSortPopWindow(Activity context) {
        super(context);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.dialog_customer_drop_sort_select, null);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        view_bg = rootView.findViewById(R.id.view_bg);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(this);
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void show(View v, List<MainBean> items, OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
        dataList = items;
        // With a null or empty list the listener and list are still stored. The method returns
        // without creating an adapter or showing anything.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        adapter = new SingleAdapter();


        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        // Closing an already open popup first lets it attach again under the new anchor. This also
        // fires onCancel on the listener that was just set.
        if (isShowing()) {
            dismiss();
        }
        showAsDropDown(v);
    }


    /**
     * Runs on every dismissal, including the one that follows an item tap.
     */
    @Override
    public void onDismiss() {
        if (onItemSelectListener != null) {
            onItemSelectListener.onCancel();
        }
    }


    private OnItemSelectListener onItemSelectListener = null;

    public interface OnItemSelectListener {
        void onSelect(List<MainBean> list);

        void onCancel();
    }

    /**
     * Reads the outer dataList on each bind, so it shows the list from the latest show() call.
     */
    public class SingleAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_customer_drop_sort_select, parent, false);
            return new SingleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof SingleViewHolder) {
                SingleViewHolder viewHolder = (SingleViewHolder) holder;
                viewHolder.tv_name.setText(dataList.get(position).value);
                // Selected entries get the first color and all others get the second.
                viewHolder.tv_name.setTextColor(dataList.get(position).isSelect ? Color.parseColor("#304169") : Color.parseColor("#8D8D8D"));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag first means the toggle below always ends true, so
                        // exactly one entry is selected after a tap. Tapping the entry that is
                        // already selected keeps it selected rather than clearing it.
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).isSelect = false;
                        }
                        dataList.get(position).isSelect = !dataList.get(position).isSelect;
                        notifyDataSetChanged();
                        // dismiss() triggers onDismiss, so the listener gets onCancel before
                        // onSelect.
                        dismiss();
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onSelect(dataList);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();

        }

        class SingleViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public SingleViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
