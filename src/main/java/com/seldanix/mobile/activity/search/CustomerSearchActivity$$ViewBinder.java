/*
 * Binds the customer search screen's views into a CustomerSearchActivity. bind looks up each
 * required view by id from the source and casts it into the matching field, and gives the cancel
 * view a debounced click listener that forwards to target.onClick; unbind clears the same six
 * fields.
 */
package com.seldanix.mobile.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;

public class CustomerSearchActivity$$ViewBinder<T extends CustomerSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error about a missing tv_cancel
    // reports both uses of that view.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    // The debouncing listener ignores taps that arrive right after one was handled, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.rv_customer, "field 'rv_customer'");
    target.rv_customer = finder.castView(view, R.id.rv_customer, "field 'rv_customer'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.ll_nodata = finder.castView(view, R.id.ll_nodata, "field 'll_nodata'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.tv_search_key, "field 'tv_search_key'");
    target.tv_search_key = finder.castView(view, R.id.tv_search_key, "field 'tv_search_key'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays attached to the
    // cancel view.
    target.tv_cancel = null;
    target.et_search = null;
    target.rv_customer = null;
    target.ll_nodata = null;
    target.ll_search = null;
    target.tv_search_key = null;
  }
}
