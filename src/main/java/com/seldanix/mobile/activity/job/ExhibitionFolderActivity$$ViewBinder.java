/*
 * Connects ExhibitionFolderActivity's view fields to the views in its layout and detaches them
 * again. bind looks up each required view by id in the given source and casts it to the field's
 * type. unbind sets the same six fields back to null, so the activity no longer holds those views.
 */
package com.seldanix.mobile.activity.job;

import android.view.View;

import butterknife.ButterKnife;

import com.seldanix.mobile.R;

public class ExhibitionFolderActivity$$ViewBinder<T extends ExhibitionFolderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name
    // appears in that failure's message.
    view = finder.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    target.fl_container = finder.castView(view, R.id.fl_container, "field 'fl_container'");
    view = finder.findRequiredView(source, R.id.folder_rg, "field 'folder_rg'");
    target.folder_rg = finder.castView(view, R.id.folder_rg, "field 'folder_rg'");
    view = finder.findRequiredView(source, R.id.base_title, "field 'mBaseTitle'");
    target.mBaseTitle = finder.castView(view, R.id.base_title, "field 'mBaseTitle'");
    view = finder.findRequiredView(source, R.id.folder_rb1, "field 'folder_rb1'");
    target.folder_rb1 = finder.castView(view, R.id.folder_rb1, "field 'folder_rb1'");
    view = finder.findRequiredView(source, R.id.folder_rb2, "field 'folder_rb2'");
    target.folder_rb2 = finder.castView(view, R.id.folder_rb2, "field 'folder_rb2'");
    view = finder.findRequiredView(source, R.id.folder_rb3, "field 'folder_rb3'");
    target.folder_rb3 = finder.castView(view, R.id.folder_rb3, "field 'folder_rb3'");
  }

  @Override public void unbind(T target) {
    // Clears each field that bind sets, one for one, so a field added to bind needs a matching
    // line here.
    target.fl_container = null;
    target.folder_rg = null;
    target.mBaseTitle = null;
    target.folder_rb1 = null;
    target.folder_rb2 = null;
    target.folder_rb3 = null;
  }
}
