/*
 * Finds the main screen's tab group, its five tab buttons and its content container in the source.
 * Each view is cast to the type of the activity's matching public field and stored there. unbind
 * sets all seven fields back to null, so the activity stops holding the views.
 */
package com.seldanix.mobile.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seldanix.mobile.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when a required view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.rg_tabs, "field 'rgTabs'");
    target.rgTabs = finder.castView(view, R.id.rg_tabs, "field 'rgTabs'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.rb5, "field 'rb5'");
    target.rb5 = finder.castView(view, R.id.rb5, "field 'rb5'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    target.fl_container = finder.castView(view, R.id.fl_container, "field 'fl_container'");
  }



  @Override
  public void unbind(T target) {
    // After this, any activity code that reads these fields gets null.
    target.rgTabs = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.fl_container = null;
  }
}
