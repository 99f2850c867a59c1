/*
 * ButterKnife binder that looks up ten views in the activity's layout, assigns them to the
 * activity's fields and wires four of them to the activity's onClick. bind must run before the
 * activity touches those fields, and unbind sets every one of them back to null, so the fields are
 * usable only between the two calls. Field names follow the activity rather than the ids; for
 * example, R.id.gridview fills dragGridView.
 */
package com.seldanix.mobile.activity.client;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;
import com.seldanix.mobile.widget.drag.DragForScrollView;
import com.seldanix.mobile.widget.drag.DragGridView;

public class ClientAppManagerActivity$$ViewBinder<T extends ClientAppManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the id is
    // missing from the layout. castView then checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining six views are only assigned; they get no click listener here.
    view = finder.findRequiredView(source, R.id.tv_drag_tip, "field 'tv_drag_tip'");
    target.tv_drag_tip = finder.castView(view, R.id.tv_drag_tip, "field 'tv_drag_tip'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'dragGridView'");
    target.dragGridView = finder.castView(view, R.id.gridview, "field 'dragGridView'");
    view = finder.findRequiredView(source, R.id.sv_index, "field 'sv_index'");
    target.sv_index = finder.castView(view, R.id.sv_index, "field 'sv_index'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_tips, "field 'll_tips'");
    target.ll_tips = finder.castView(view, R.id.ll_tips, "field 'll_tips'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same ten fields that bind set; listeners attached to the views are not removed
    // here.
    target.iv_back = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_save = null;
    target.tv_drag_tip = null;
    target.dragGridView = null;
    target.sv_index = null;
    target.tv_title = null;
    target.ll_tips = null;
    target.expandableListView = null;
  }
}
