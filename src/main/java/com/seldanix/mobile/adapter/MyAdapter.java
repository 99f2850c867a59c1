/*
 * The list passed in is the one the adapter edits, so the caller sees removals and moves in its
 * own list without copying back. getView binds rows through a ViewHolder kept in each view's tag.
 * reOrder, from DragAdapterInterface, is the entry point for a drag. setEdit and endEdit only flip
 * the flag the delete mark reads, then redraw.
 */
package com.seldanix.mobile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldanix.mobile.R;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.widget.drag.DragAdapterInterface;

import java.util.List;

/**
 * The chosen apps of ClientAppManagerActivity in its DragGridView. It works on the list it is
 * given: in edit mode each app shows a delete mark that removes the app from that list and then
 * calls delClick, and a drag moves the app inside that list.
 */
public class MyAdapter extends BaseAdapter implements DragAdapterInterface {

    private Activity mContext;
    private List<MainBean> mList;
    private ItemClick mItemClick;
    private boolean isEdit = false;

    public MyAdapter(Activity mContext, List<MainBean> list, ItemClick itemClick) {
        this.mContext = mContext;
        this.mList = list;
        this.mItemClick = itemClick;
    }

    public void setEdit() {
        isEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        isEdit = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_app, parent, false);
            holder = new ViewHolder();
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_del = convertView.findViewById(R.id.tv_del);
            // The holder is stored on the view, so a recycled view skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MainBean bean = mList.get(position);
        holder.tv_title.setText(bean.appName);
        Glide.with(mContext).load(ApiInit.FILEBASE_URL + bean.appLogo).placeholder(R.mipmap.ic_logo).into(holder.iv_img);
        // Outside edit mode the mark is hidden, so a delete can only start in edit mode.
        holder.tv_del.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, so it removes the bean now shown and not the one the
        // recycled view held before.
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first element equal to bean. The list is changed and
                // redrawn before delClick runs, so the callback already sees the shortened list.
                mList.remove(bean);
                notifyDataSetChanged();
                if (mItemClick != null) {
                    mItemClick.delClick(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Moves the app at startPosition to newPosition in the list, shifting the ones between.
     */
    @Override
    public void reOrder(int startPosition, int newPosition) {
        // Equal or out-of-range positions change nothing; for example, with 3 apps, reOrder(2, 3)
        // returns at once.
        if (startPosition == newPosition || startPosition < 0 || newPosition < 0
                || startPosition >= getCount() || newPosition >= getCount()) {
            return;
        }
        // Remove, then insert: in [A, B, C, D], reOrder(0, 2) removes A to give [B, C, D], then
        // inserts it at 2, giving [B, C, A, D].
        MainBean bean = mList.remove(startPosition);
        mList.add(newPosition, bean);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView iv_img;
        TextView tv_title;
        TextView tv_del;
    }

    public interface ItemClick {
        void delClick(MainBean bean);
    }
}
