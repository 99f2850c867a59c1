package com.seldanix.mobile.framework.rvbase;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One-layout RecyclerView adapter. It keeps the very list it is given (null becomes an empty list),
 * refresh swaps in a new list and loadMore appends into the kept one, so a caller holding the
 * first page's list sees every appended row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    private List<T> mList;

    public BaseRecyclerAdapter(Collection<T> collection, @LayoutRes int layoutId) {
        this.mList = toList(collection);
        this.mLayoutId = layoutId;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new SmartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getCount() {
        return mList.size();
    }

    /**
     * Replaces the data with the given list (kept by reference) and redraws.
     */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        mList = toList(collection);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends the rows to the kept list; null adds nothing.
     */
    public BaseRecyclerAdapter<T> loadMore(Collection<T> collection) {
        if (collection != null && collection != mList) {
            mList.addAll(collection);
        }
        notifyDataSetChanged();
        return this;
    }

    private List<T> toList(Collection<T> collection) {
        if (collection == null) {
            return new ArrayList<>();
        }
        if (collection instanceof List) {
            return (List<T>) collection;
        }
        return new ArrayList<>(collection);
    }
}
