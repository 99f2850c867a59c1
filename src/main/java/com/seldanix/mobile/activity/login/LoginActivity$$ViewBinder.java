/*
 * Wires the login screen's views into a LoginActivity. bind looks up each required view in source
 * by resource id, casts it into the matching field of target, and gives the clickable ones
 * debounced listeners that all call the single target.onClick. unbind nulls only the nine view
 * fields and does not remove any listener, so it belongs after bind and before the activity is
 * dropped.
 */
package com.seldanix.mobile.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;

public class LoginActivity$$ViewBinder<T extends com.seldanix.mobile.activity.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method that needs this view, and Butter Knife puts
    // it in the error raised when the id is absent from source.
    view = finder.findRequiredView(source, R.id.ut_acc, "field 'ut_acc'");
    target.ut_acc = finder.castView(view, R.id.ut_acc, "field 'ut_acc'");
    view = finder.findRequiredView(source, R.id.ut_pwd, "field 'ut_pwd'");
    target.ut_pwd = finder.castView(view, R.id.ut_pwd, "field 'ut_pwd'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    // DebouncingOnClickListener collapses rapid repeat clicks before they reach target.onClick, on
    // top of the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other_login, "field 'tv_other_login' and method 'onClick'");
    target.tv_other_login = finder.castView(view, R.id.tv_other_login, "field 'tv_other_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.ll_oking, "field 'll_oking'");
    target.ll_oking = finder.castView(view, R.id.ll_oking, "field 'll_oking'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
    target.cb_agree = finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree'");
    target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tv_loading'");
    target.tv_loading = finder.castView(view, R.id.tv_loading, "field 'tv_loading'");
    // tv_unlock and tv_tel get only a click listener and no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_unlock, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the references stops target from holding on to its views after teardown.
   */
  @Override
  public void unbind(T target) {
    target.ut_acc = null;
    target.ut_pwd = null;
    target.tv_ok = null;
    target.tv_other_login = null;
    target.tv_version = null;
    target.ll_oking = null;
    target.cb_agree = null;
    target.tv_agree = null;
    target.tv_loading = null;
  }
}
