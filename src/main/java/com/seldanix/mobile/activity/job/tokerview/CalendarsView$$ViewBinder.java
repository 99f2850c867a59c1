/*
 * Binds CalendarsView's five view fields to views found by id in the source passed to bind,
 * casting each to its field type. unbind sets all five back to null. CalendarsView passes its
 * inflated layout as the source from createView.
 */
package com.seldanix.mobile.activity.job.tokerview;

import android.view.View;

import butterknife.ButterKnife;

import com.seldanix.mobile.R;

public class CalendarsView$$ViewBinder<T extends CalendarsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the field named in the message, before any later field is set.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendar_view'");
    target.calendar_view = finder.castView(view, R.id.calendar_view, "field 'calendar_view'");
    view = finder.findRequiredView(source, R.id.calendar_layout, "field 'calendar_layout'");
    target.calendar_layout = finder.castView(view, R.id.calendar_layout, "field 'calendar_layout'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
  }

  @Override public void unbind(T target) {
    // Mirrors bind, field for field.
    target.recycler_view = null;
    target.calendar_view = null;
    target.calendar_layout = null;
    target.tv_date = null;
    target.empty_layout = null;
  }
}
