/*
 * Connects the customer screen's inflated layout to a CustomerView. bind looks up each view by id,
 * stores it in the matching field, and routes clicks on the tappable views to the view's single
 * onClick dispatcher. unbind clears the stored fields again, so bind has to run after inflation
 * and the fields are unusable after unbind.
 */
package com.seldanix.mobile.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;

/**
 * The type parameter lets one binder fill any CustomerView subclass, because it only touches
 * fields and onClick declared on CustomerView.
 */
public class CustomerView$$ViewBinder<T extends CustomerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so every id used
    // here must exist there; the quoted text is only used in that error message.
    view = finder.findRequiredView(source, R.id.rv_customer, "field 'rv_customer'");
    target.rv_customer = finder.castView(view, R.id.rv_customer, "field 'rv_customer'");
    view = finder.findRequiredView(source, R.id.ll_sort1, "field 'll_sort1' and method 'onClick'");
    target.ll_sort1 = finder.castView(view, R.id.ll_sort1, "field 'll_sort1'");
    // The debouncing listener ignores clicks on any debounced view until a re-enable posted after
    // the first click has run, so a quick double tap on a header calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sort1, "field 'tv_sort1'");
    target.tv_sort1 = finder.castView(view, R.id.tv_sort1, "field 'tv_sort1'");
    view = finder.findRequiredView(source, R.id.ll_sort2, "field 'll_sort2' and method 'onClick'");
    target.ll_sort2 = finder.castView(view, R.id.ll_sort2, "field 'll_sort2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sort2, "field 'tv_sort2'");
    target.tv_sort2 = finder.castView(view, R.id.tv_sort2, "field 'tv_sort2'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.ll_drop, "field 'll_drop'");
    target.ll_drop = finder.castView(view, R.id.ll_drop, "field 'll_drop'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.tv_customer_num, "field 'tv_customer_num'");
    target.tv_customer_num = finder.castView(view, R.id.tv_customer_num, "field 'tv_customer_num'");
    view = finder.findRequiredView(source, R.id.tv_customer_num_new, "field 'tv_customer_num_new'");
    target.tv_customer_num_new = finder.castView(view, R.id.tv_customer_num_new, "field 'tv_customer_num_new'");
    view = finder.findRequiredView(source, R.id.ssv, "field 'ssv'");
    target.ssv = finder.castView(view, R.id.ssv, "field 'ssv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_client_app, "field 'rv_client_app'");
    target.rv_client_app = finder.castView(view, R.id.rv_client_app, "field 'rv_client_app'");
    // These views get a click handler but no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clientgeneral, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_client_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clientnewadd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rv_customer = null;
    target.ll_sort1 = null;
    target.tv_sort1 = null;
    target.ll_sort2 = null;
    target.tv_sort2 = null;
    target.ll_empty = null;
    target.ll_drop = null;
    target.ll_title = null;
    target.ll_top = null;
    target.tv_customer_num = null;
    target.tv_customer_num_new = null;
    target.ssv = null;
    target.refreshLayout = null;
    target.rv_client_app = null;
  }
}
