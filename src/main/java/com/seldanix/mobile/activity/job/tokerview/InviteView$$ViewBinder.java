/*
 * Binds InviteView's one web_view field to the view with that id in the source, failing when the
 * id is absent, and sets it back to null in unbind.
 */
package com.seldanix.mobile.activity.job.tokerview;

import android.view.View;

import butterknife.ButterKnife;

import com.seldanix.mobile.R;

public class InviteView$$ViewBinder<T extends InviteView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'web_view'");
    target.web_view = finder.castView(view, R.id.web_view, "field 'web_view'");
  }

  @Override public void unbind(T target) {
    target.web_view = null;
  }
}
