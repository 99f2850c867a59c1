/*
 * Binds PubWebViewActivity's views. bind finds each required id, stores nine views on the target,
 * and attaches debouncing click listeners that all call target.onClick, which tells the views
 * apart by id. tv_reload and iv_left are both stored and clickable, while iv_back and iv_close are
 * only clickable. unbind nulls the nine stored fields and leaves the listeners attached to the
 * views.
 */
package com.seldanix.mobile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;

public class PubWebViewActivity$$ViewBinder<T extends PubWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its id is missing, so the layout must hold all eleven ids
    // looked up here.
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.ll_nonet, "field 'll_nonet'");
    target.ll_nonet = finder.castView(view, R.id.ll_nonet, "field 'll_nonet'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'onClick'");
    target.tv_reload = finder.castView(view, R.id.tv_reload, "field 'tv_reload'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on reload does not
    // reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // view_statusbar and view_statusbar1 are stored as plain View, so no cast is needed for them.
    view = finder.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.view_statusbar = view;
    view = finder.findRequiredView(source, R.id.view_statusbar1, "field 'view_statusbar1'");
    target.view_statusbar1 = view;
    view = finder.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.mFrameLayout, "field 'mFrameLayout'");
    // iv_back and iv_close are never stored on the target; they are looked up only to forward
    // their clicks.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.web = null;
    target.ll_nonet = null;
    target.tv_reload = null;
    target.iv_left = null;
    target.rl_title = null;
    target.tv_title = null;
    target.view_statusbar = null;
    target.view_statusbar1 = null;
    target.mFrameLayout = null;
  }
}
