/*
 * Binds the list and title views into a MaterialMoreActivity and routes tv_cancel taps to onClick
 * through a debounced listener. tv_cancel is only looked up and never stored in a field, so unbind
 * clears just the two fields.
 */
package com.seldanix.mobile.activity.toker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;

public class MaterialMoreActivity$$ViewBinder<T extends MaterialMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_customer, "field 'rv_customer'");
    target.rv_customer = finder.castView(view, R.id.rv_customer, "field 'rv_customer'");
    view = finder.findRequiredView(source, R.id.base_title, "field 'mBaseTitle'");
    target.mBaseTitle = finder.castView(view, R.id.base_title, "field 'mBaseTitle'");
    // The description names only the method, because no field holds this view.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rv_customer = null;
    target.mBaseTitle = null;
  }
}
