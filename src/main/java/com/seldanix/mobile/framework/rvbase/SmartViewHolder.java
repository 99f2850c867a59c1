/*
 * Wraps a list row view and offers setters that find a child by id, change it and return the
 * holder, so one bind can chain several calls. Each call searches itemView again with
 * findViewById, and no views are cached between calls. A missing id fails with a null view at the
 * call that uses it.
 */
package com.seldanix.mobile.framework.rvbase;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seldanix.mobile.R;
import com.seldanix.mobile.framework.GlideRoundTransform;

/**
 * ViewHolder of BaseRecyclerAdapter with chainable setters addressed by view id.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The return type is inferred from the assignment, so a TextView setter called with an
     * ImageView's id throws ClassCastException there.
     */
    private <V extends View> V find(@IdRes int id) {
        return itemView.findViewById(id);
    }

    public SmartViewHolder text(@IdRes int id, CharSequence text) {
        TextView tv = find(id);
        tv.setText(text);
        return this;
    }

    public SmartViewHolder image(@IdRes int id, @DrawableRes int resId) {
        ImageView iv = find(id);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * Loads the url centre-cropped with 5dp corners, as BaseActivity.displayImage does.
     */
    public SmartViewHolder roundImage(@IdRes int id, String url) {
        ImageView iv = find(id);
        // CenterCrop runs first and the rounding second, so the corners are cut on the cropped
        // image; the default image shows both while loading and on failure.
        Glide.with(iv.getContext()).load(url).transform(new CenterCrop(), new GlideRoundTransform(5))
                .placeholder(R.drawable.ic_default_img).error(R.drawable.ic_default_img).into(iv);
        return this;
    }

    public SmartViewHolder backres(@IdRes int id, @DrawableRes int resId) {
        find(id).setBackgroundResource(resId);
        return this;
    }

    public SmartViewHolder textColorId(@IdRes int id, @ColorRes int colorId) {
        TextView tv = find(id);
        // Resolves the colour resource to a colour value through the row's resources before
        // applying it.
        tv.setTextColor(itemView.getResources().getColor(colorId));
        return this;
    }

    /**
     * VISIBLE when true, GONE when false.
     */
    public SmartViewHolder setVisible(@IdRes int id, boolean visible) {
        find(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * VISIBLE when true, INVISIBLE (space kept) when false.
     */
    public SmartViewHolder setVisibleIN(@IdRes int id, boolean visible) {
        find(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public SmartViewHolder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        // Replaces any earlier listener on that view; holders are reused, so every bind should set
        // it again.
        find(id).setOnClickListener(listener);
        return this;
    }
}
