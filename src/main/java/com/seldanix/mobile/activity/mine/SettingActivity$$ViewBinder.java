/*
 * Binds the settings screen's views and taps to a SettingActivity instance. bind looks up five
 * views in source by resource id and stores them in the target's fields. It then attaches a
 * debouncing click listener to eight views, and all eight forward to the single target.onClick,
 * which tells them apart by view id. unbind clears only the five field references, and the click
 * listeners stay on their views.
 */
package com.seldanix.mobile.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.seldanix.mobile.R;

/**
 * T is bounded to SettingActivity, so the binder can write the target's package-private fields and
 * call its onClick directly.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception that names the field if the id is not in the
        // inflated layout, so every id used here must exist in the screen's layout. castView then
        // casts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_cachenum, "field 'tv_cachenum'");
        target.tv_cachenum = finder.castView(view, R.id.tv_cachenum, "field 'tv_cachenum'");
        view = finder.findRequiredView(source, R.id.tv_useracc, "field 'tv_useracc'");
        target.tv_useracc = finder.castView(view, R.id.tv_useracc, "field 'tv_useracc'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
        target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
        // view_new is declared as a plain View, so it is stored without a cast.
        target.view_new = finder.findRequiredView(source, R.id.view_new, "field 'view_new'");
        view = finder.findRequiredView(source, R.id.base_title, "field 'mBaseTitle'");
        target.mBaseTitle = finder.castView(view, R.id.base_title, "field 'mBaseTitle'");
        // Each of the eight click targets reuses the local view variable. The listener wraps
        // target.onClick, so a burst of quick repeat taps reaches onClick only once.
        view = finder.findRequiredView(source, R.id.rl_down, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_loginout, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_cacheclear, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_check_version, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_policy, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_info, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_acc_cancel, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_agree, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the bound field references so the activity no longer holds its views, and the fields
     * must not be used after this. The click listeners set in bind are not removed.
     */
    @Override
    public void unbind(T target) {
        target.tv_cachenum = null;
        target.tv_useracc = null;
        target.tv_version = null;
        target.view_new = null;
        target.mBaseTitle = null;
    }
}
