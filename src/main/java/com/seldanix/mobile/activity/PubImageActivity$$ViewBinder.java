/*
 * Binds PubImageActivity's views. bind looks up each required view by id and stores iv_image,
 * tv_title and view_statusbar on the target. It routes iv_back clicks through a debouncing
 * listener to target.onClick. unbind nulls the three fields but leaves the iv_back listener in
 * place.
 */
package com.seldanix.mobile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;

public class PubImageActivity$$ViewBinder<T extends PubImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the layout, so all four ids must exist.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.view_statusbar = view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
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
    target.iv_image = null;
    target.tv_title = null;
    target.view_statusbar = null;
  }
}
