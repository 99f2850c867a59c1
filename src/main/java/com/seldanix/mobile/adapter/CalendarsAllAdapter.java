/*
 * Shows a vertical list of date groups, where each row hosts its own nested RecyclerView of that
 * group's entries. addData replaces the groups. On each bind, the row builds a fresh
 * CalendarsAllItemAdapter and gives it the group's position mode (0 for the first or only group, 1
 * for the last, 2 for the middle ones). For the last or only group it also says whether the group
 * holds exactly one entry. Only then does it hand the adapter the entries and attach it.
 */
package com.seldanix.mobile.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldanix.mobile.R;
import com.seldanix.mobile.network.bean.MainBean;

import java.util.ArrayList;
import java.util.List;

public class CalendarsAllAdapter extends RecyclerView.Adapter<CalendarsAllAdapter.ViewHolder> {

    private List<MainBean> mList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_all, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new layout manager and inner adapter on every bind keep a recycled row from reusing
        // the previous group's entries, date or modes.
        holder.mRecycler.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        CalendarsAllItemAdapter itemAdapter = new CalendarsAllItemAdapter();
        //多组日期数据
        if (mList.size() > 1) {
            //第一个
            if (position == 0) {
                // With two or more groups, the first group uses mode 0 but setFlag is never called
                // for it, so the inner secondFlag stays 0.
                itemAdapter.setDate(holder.itemView.getContext(), mList.get(position).date, 0);
            } else if (mList.size() - 1 == position) {
                // secondFlag is 4 when the group holds exactly one entry and 3 otherwise,
                // including an empty list.
                if (mList.get(position).list.size() != 1) {
                    itemAdapter.setFlag(3);
                } else {
                    itemAdapter.setFlag(4);
                }
                itemAdapter.setDate(holder.itemView.getContext(), mList.get(position).date, 1);
            } else {
                itemAdapter.setDate(holder.itemView.getContext(), mList.get(position).date, 2);
            }
        } else {
            //只有一组日期数据
            if (mList.get(position).list.size() != 1) {
                itemAdapter.setFlag(3);
            } else {
                itemAdapter.setFlag(4);
            }
            itemAdapter.setDate(holder.itemView.getContext(), mList.get(position).date, 0);

        }

        itemAdapter.addData(mList.get(position).list);
        holder.mRecycler.setAdapter(itemAdapter);
    }

    /**
     * Replaces rather than appends: the old groups are cleared before the new ones are copied in,
     * then every row rebinds.
     */
    public void addData(List<MainBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        private final RecyclerView mRecycler;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecycler = itemView.findViewById(R.id.item_recycler);
        }
    }
}
