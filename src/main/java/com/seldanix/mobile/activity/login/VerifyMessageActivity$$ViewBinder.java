/*
 * Copies the views of a VerifyMessageActivity layout into the activity's fields and clears them
 * again. bind looks up each view by id from source through the finder, casts it to the field's
 * type and assigns it. unbind sets the same six fields to null.
 */
package com.seldanix.mobile.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldanix.mobile.R;
import com.seldanix.mobile.util.BaseTitle;
import com.seldanix.mobile.widget.EditTextWithDel;
import com.seldanix.mobile.widget.TimeButton;

public class VerifyMessageActivity$$ViewBinder<T extends VerifyMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is missing, and
        // castView does the same when the view is the wrong type, so a layout change that breaks a
        // field is caught at bind time.
        view = finder.findRequiredView(source, R.id.base_title, "field 'mBaseTitle'");
        target.mBaseTitle = finder.castView(view, R.id.base_title, "field 'mBaseTitle'");
        view = finder.findRequiredView(source, R.id.tv_message_phone, "field 'tv_message_phone'");
        target.tv_message_phone = finder.castView(view, R.id.tv_message_phone, "field 'tv_message_phone'");
        view = finder.findRequiredView(source, R.id.et_message_code, "field 'et_message_code'");
        target.et_message_code = finder.castView(view, R.id.et_message_code, "field 'et_message_code'");
        view = finder.findRequiredView(source, R.id.tv_message_send_code, "field 'tv_message_send_code'");
        target.tv_message_send_code = finder.castView(view, R.id.tv_message_send_code, "field 'tv_message_send_code'");
        view = finder.findRequiredView(source, R.id.tv_verify_message_next, "field 'tv_verify_message_next'");
        target.tv_verify_message_next = finder.castView(view, R.id.tv_verify_message_next, "field 'tv_verify_message_next'");
        view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
        // line2 is declared as a plain View, so it needs no cast.
        target.line2 = view;
    }

    @Override
    public void unbind(T target) {
        target.mBaseTitle = null;
        target.tv_message_phone = null;
        target.et_message_code = null;
        target.tv_message_send_code = null;
        target.tv_verify_message_next = null;
        target.line2 = null;
    }
}
