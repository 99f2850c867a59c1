/*
 * Wires the account-unlock screen's views into the activity's fields and routes clicks on the
 * send-code button, the confirm button and the back icon to the activity's single onClick handler.
 * bind must run against the inflated layout before any field is used. unbind clears the field
 * references afterwards so the views are not held past the screen's life.
 */
package com.seldanix.mobile.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;
import com.seldanix.mobile.widget.EditTextWithDel;
import com.seldanix.mobile.widget.TimeButton;

public class AccUnLockActivity$$ViewBinder<T extends AccUnLockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error carrying the description string when the id is
        // absent, so every listed view must exist in the layout.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
        view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onClick'");
        target.tv_send_code = finder.castView(view, R.id.tv_send_code, "field 'tv_send_code'");
        // The debouncing listener drops clicks fired in quick succession before it forwards to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
        target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
        // line1 and line2 are plain View fields, so no cast is needed.
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.ll_oking, "field 'll_oking'");
        target.ll_oking = finder.castView(view, R.id.ll_oking, "field 'll_oking'");
        view = finder.findRequiredView(source, R.id.tv_loading, "field 'tv_loading'");
        target.tv_loading = finder.castView(view, R.id.tv_loading, "field 'tv_loading'");
        // The back icon is bound only for its click, so it has no field and unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.et_phone = null;
        target.et_code = null;
        target.tv_send_code = null;
        target.tv_ok = null;
        target.line1 = null;
        target.line2 = null;
        target.ll_oking = null;
        target.tv_loading = null;
    }
}
