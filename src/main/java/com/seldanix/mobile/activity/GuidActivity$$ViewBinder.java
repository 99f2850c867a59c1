/*
 * Finds the guide screen's three required views in the source and stores them in the activity's
 * fields. The indicator and the pager are cast to their field types. unbind sets the same fields
 * back to null, so the activity stops holding the views.
 */
package com.seldanix.mobile.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seldanix.mobile.R;

public class GuidActivity$$ViewBinder<T extends GuidActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_indicator, "field 'rv_indicator'");
    target.rv_indicator = finder.castView(view, R.id.rv_indicator, "field 'rv_indicator'");
    view = finder.findRequiredView(source, R.id.bootViewPager, "field 'bootViewPager'");
    target.bootViewPager = finder.castView(view, R.id.bootViewPager, "field 'bootViewPager'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    // The bottom area is stored as a plain View, so no cast is needed.
    target.view_bottom = view;
  }



  @Override
  public void unbind(T target) {
    target.rv_indicator = null;
    target.bootViewPager = null;
    target.view_bottom = null;
  }
}
