/*
 * Connects DownLoadActivity's fields and its click handler to the views of its layout. bind finds
 * each view by id through the finder, casts it to the field's type and assigns it. The share text
 * and the refresh area get listeners that both forward to target.onClick, which tells them apart
 * by view id. unbind clears the six fields.
 */
package com.seldanix.mobile.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;
import com.seldanix.mobile.util.BaseTitle;

public class DownLoadActivity$$ViewBinder<T extends DownLoadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_down_link, "field 'iv_down_link'");
        target.iv_down_link = finder.castView(view, R.id.iv_down_link, "field 'iv_down_link'");
        view = finder.findRequiredView(source, R.id.tv_down_version, "field 'tv_down_version'");
        target.tv_down_version = finder.castView(view, R.id.tv_down_version, "field 'tv_down_version'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
        target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = finder.findRequiredView(source, R.id.tv_txt, "field 'tv_txt'");
        target.tv_txt = finder.castView(view, R.id.tv_txt, "field 'tv_txt'");
        view = finder.findRequiredView(source, R.id.base_title, "field 'mBaseTitle'");
        target.mBaseTitle = finder.castView(view, R.id.base_title, "field 'mBaseTitle'");
        // The share and refresh views are not stored in fields; they are looked up only to attach
        // listeners. The description names onClick, so a missing id is reported against that
        // method.
        view = finder.findRequiredView(source, R.id.tv_down_share, "method 'onClick'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, then passes the view on to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_refresh, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners attached in bind stay on their views.
        target.iv_down_link = null;
        target.tv_down_version = null;
        target.tv_version = null;
        target.tv_count = null;
        target.tv_txt = null;
        target.mBaseTitle = null;
    }
}
