/*
 * Binds the policy web screen's views and taps to a PolicyWebActivity. bind stores six required
 * views in the target's fields, casting all but the two status-bar spacer views. It then attaches
 * debouncing listeners to four controls, and all of them call target.onClick. unbind clears the
 * six field references and leaves the listeners on their views.
 */
package com.seldanix.mobile.activity.pub;

import android.view.View;

import butterknife.ButterKnife;

import com.seldanix.mobile.R;

public class PolicyWebActivity$$ViewBinder<T extends PolicyWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if its id is missing from the inflated layout, so the layout must
        // contain all six views plus the four click targets.
        view = finder.findRequiredView(source, R.id.web, "field 'web'");
        target.web = finder.castView(view, R.id.web, "field 'web'");
        view = finder.findRequiredView(source, R.id.ll_nonet, "field 'll_nonet'");
        target.ll_nonet = finder.castView(view, R.id.ll_nonet, "field 'll_nonet'");
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
        target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // The two spacer fields are plain Views, so no cast is needed.
        target.view_statusbar = finder.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
        target.view_statusbar1 = finder.findRequiredView(source, R.id.view_statusbar1, "field 'view_statusbar1'");
        // iv_left, iv_back, iv_close and tv_reload share one handler, and quick repeat taps reach
        // onClick only once.
        view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reload, "method 'onClick'");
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
     * Fields are nulled so the activity stops referencing its views, and they must not be touched
     * afterwards.
     */
    @Override
    public void unbind(T target) {
        target.web = null;
        target.ll_nonet = null;
        target.rl_title = null;
        target.tv_title = null;
        target.view_statusbar = null;
        target.view_statusbar1 = null;
    }
}
