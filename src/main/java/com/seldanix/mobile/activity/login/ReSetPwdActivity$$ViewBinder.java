/*
 * Binds the reset-password screen's views into the activity's fields and wires up its click
 * handling. bind finds each required view by id in source, casts it into the matching field of
 * target, and attaches debounced listeners to the confirm button and the back icon. Both listeners
 * forward to target.onClick. bind must run before any field is read. unbind clears every field
 * that bind assigned.
 */
package com.seldanix.mobile.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;
import com.seldanix.mobile.widget.loginEdittext.UserPwdEditText;

public class ReSetPwdActivity$$ViewBinder<T extends ReSetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup. Each setOnClickListener call must come directly after the
    // findRequiredView it belongs to, because it applies to whatever view was found last.
    View view;
    // findRequiredView throws when source has no view with this id. The description string names
    // the field and method in that error message.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    // ButterKnife's debouncing listener ignores a repeat click posted in quick succession, so a
    // rapid double tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_oking, "field 'll_oking'");
    target.ll_oking = finder.castView(view, R.id.ll_oking, "field 'll_oking'");
    view = finder.findRequiredView(source, R.id.ut_pwd1, "field 'ut_pwd1'");
    target.ut_pwd1 = finder.castView(view, R.id.ut_pwd1, "field 'ut_pwd1'");
    view = finder.findRequiredView(source, R.id.ut_pwd2, "field 'ut_pwd2'");
    target.ut_pwd2 = finder.castView(view, R.id.ut_pwd2, "field 'ut_pwd2'");
    view = finder.findRequiredView(source, R.id.ll_pwd_tip, "field 'll_pwd_tip'");
    target.ll_pwd_tip = finder.castView(view, R.id.ll_pwd_tip, "field 'll_pwd_tip'");
    view = finder.findRequiredView(source, R.id.iv_tip1, "field 'iv_tip1'");
    target.iv_tip1 = finder.castView(view, R.id.iv_tip1, "field 'iv_tip1'");
    view = finder.findRequiredView(source, R.id.iv_tip2, "field 'iv_tip2'");
    target.iv_tip2 = finder.castView(view, R.id.iv_tip2, "field 'iv_tip2'");
    view = finder.findRequiredView(source, R.id.iv_tip3, "field 'iv_tip3'");
    target.iv_tip3 = finder.castView(view, R.id.iv_tip3, "field 'iv_tip3'");
    view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tv_tip1'");
    target.tv_tip1 = finder.castView(view, R.id.tv_tip1, "field 'tv_tip1'");
    view = finder.findRequiredView(source, R.id.tv_tip2, "field 'tv_tip2'");
    target.tv_tip2 = finder.castView(view, R.id.tv_tip2, "field 'tv_tip2'");
    view = finder.findRequiredView(source, R.id.tv_tip3, "field 'tv_tip3'");
    target.tv_tip3 = finder.castView(view, R.id.tv_tip3, "field 'tv_tip3'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
    target.ll_error = finder.castView(view, R.id.ll_error, "field 'll_error'");
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tv_loading'");
    target.tv_loading = finder.castView(view, R.id.tv_loading, "field 'tv_loading'");
    // The back icon only gets a listener and is never stored in a field, so unbind has nothing to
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
    // Nulls exactly the thirteen fields that bind assigned. The click listeners stay on the views.
    target.tv_ok = null;
    target.ll_oking = null;
    target.ut_pwd1 = null;
    target.ut_pwd2 = null;
    target.ll_pwd_tip = null;
    target.iv_tip1 = null;
    target.iv_tip2 = null;
    target.iv_tip3 = null;
    target.tv_tip1 = null;
    target.tv_tip2 = null;
    target.tv_tip3 = null;
    target.ll_error = null;
    target.tv_loading = null;
  }
}
