/*
 * getView rebuilds a row's whole app grid on each call, so a recycled row never keeps the apps of
 * the ListBean it showed before. setEdit and endEdit flip one flag and redraw. Each app cell reads
 * that flag when it is built and again when tapped, so switching mode changes both the add marks
 * and whether a tap opens the app. The adapter keeps the list it is given, so changes the caller
 * makes to that list show after notifyDataSetChanged.
 */
package com.seldanix.mobile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldanix.mobile.R;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.bean.ListBean;
import com.seldanix.mobile.network.bean.MainBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app catalogue of ClientAppManagerActivity: one row per ListBean, its title over its apps in
 * rows of four. In edit mode apps not yet chosen (addFlag not "1") show an add mark that calls
 * addClick; outside edit mode a tap on an app calls childClick.
 */
public class MenuParentAdapter extends BaseAdapter {

    /**
     * Apps per row. Both the row break and the filler count in getView use it.
     */
    private static final int COLUMNS = 4;

    private Activity mContext;
    private List<ListBean> mList;
    private ItemClick mItemClick;
    private boolean isEdit = false;

    public MenuParentAdapter(Activity mContext, List<ListBean> list, ItemClick itemClick) {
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
        // A null list shows as empty instead of failing.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu_parent, parent, false);
        }
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        LinearLayout ll_apps = convertView.findViewById(R.id.ll_apps);
        ListBean bean = mList.get(position);
        tv_title.setText(bean.title);
        // Cells from the previous bind are dropped before new ones are added.
        ll_apps.removeAllViews();
        // A ListBean with no app list shows just its title.
        List<MainBean> apps = bean.list == null ? new ArrayList<MainBean>() : bean.list;
        LinearLayout row = null;
        for (int i = 0; i < apps.size(); i++) {
            // Every fourth app opens a new row: indexes 0, 4 and 8 start rows, so 9 apps give rows
            // of 4, 4 and 1.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                ll_apps.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Width 0 with weight 1 splits each row into equal cells, whatever each cell holds.
            row.addView(getAppView(apps.get(i), row), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Empty cells keep the last row's apps in the same columns as the rows above.
        for (int i = apps.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
            // For 6 apps the loop starts at 6 % 4 = 2 and adds cells 2 and 3. For 8 or 0 apps it
            // starts at 0 and adds none, so row is never touched when there are no apps.
            row.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1));
        }
        return convertView;
    }

    private View getAppView(final MainBean app, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_menu_child, parent, false);
        ImageView iv_img = view.findViewById(R.id.iv_img);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_add = view.findViewById(R.id.tv_add);
        tv_title.setText(app.appName);
        // appLogo is a path joined to FILEBASE_URL; ic_logo shows until the image loads.
        Glide.with(mContext).load(ApiInit.FILEBASE_URL + app.appLogo).placeholder(R.mipmap.ic_logo).into(iv_img);
        tv_add.setVisibility(isEdit && !"1".equals(app.addFlag) ? View.VISIBLE : View.GONE);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.addClick(app);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap on the cell does nothing; only the add mark acts.
                if (!isEdit && mItemClick != null) {
                    mItemClick.childClick(app);
                }
            }
        });
        return view;
    }

    /**
     * Both calls get the tapped MainBean itself, and the adapter changes nothing in its list for
     * either.
     */
    public interface ItemClick {
        void addClick(MainBean bean);

        void childClick(MainBean bean);
    }
}
