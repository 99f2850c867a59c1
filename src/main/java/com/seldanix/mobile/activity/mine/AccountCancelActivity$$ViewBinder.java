/*
 * bind runs when the activity binds its views and unbind when it releases them. The only state
 * they share is the target's mBaseTitle field.
 */
package com.seldanix.mobile.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;

/**
 * Binds AccountCancelActivity's title and routes tv_cancel_ok's click to its onClick.
 */
public class AccountCancelActivity$$ViewBinder<T extends AccountCancelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no base_title, so a renamed id fails as soon
        // as views are bound rather than later.
        view = finder.findRequiredView(source, R.id.base_title, "field 'mBaseTitle'");
        target.mBaseTitle = finder.castView(view, R.id.base_title, "field 'mBaseTitle'");
        view = finder.findRequiredView(source, R.id.tv_cancel_ok, "method 'onClick'");
        // The debouncing listener ignores further taps until the current one has been handled, so
        // a quick double tap does not open the confirm dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; the click listener stays on tv_cancel_ok.
        target.mBaseTitle = null;
    }
}
