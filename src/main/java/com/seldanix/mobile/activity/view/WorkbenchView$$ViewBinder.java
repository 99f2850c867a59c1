/*
 * Connects a WorkbenchView to the views of its inflated layout. bind looks up each id through the
 * ButterKnife Finder, casts the view to the target field's type and stores it there. It also sends
 * clicks on the two clickable images to the target's onClick through debouncing listeners. unbind
 * clears the same fields again, so the field list in both methods has to stay in step with the
 * @Bind fields of WorkbenchView.
 */
package com.seldanix.mobile.activity.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.seldanix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets this binder serve any subclass of WorkbenchView, since it only touches
 * the fields and the onClick declared there.
 */
public class WorkbenchView$$ViewBinder<T extends WorkbenchView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each cast result goes into the target, and
    // the variable itself only matters for the listener calls that follow a lookup.
    View view;
    // findRequiredView fails with an error that names the quoted description when the id is absent
    // from source, so every one of these ids must exist in the layout passed to bind.
    view = finder.findRequiredView(source, R.id.banner_home, "field 'banner_home'");
    target.banner_home = finder.castView(view, R.id.banner_home, "field 'banner_home'");
    view = finder.findRequiredView(source, R.id.rv_item2, "field 'rv_item2'");
    target.rv_item2 = finder.castView(view, R.id.rv_item2, "field 'rv_item2'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
    target.rl_banner = finder.castView(view, R.id.rl_banner, "field 'rl_banner'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.ll_nodata = finder.castView(view, R.id.ll_nodata, "field 'll_nodata'");
    view = finder.findRequiredView(source, R.id.ll_item1, "field 'll_item1'");
    target.ll_item1 = finder.castView(view, R.id.ll_item1, "field 'll_item1'");
    view = finder.findRequiredView(source, R.id.ll_item2, "field 'll_item2'");
    target.ll_item2 = finder.castView(view, R.id.ll_item2, "field 'll_item2'");
    view = finder.findRequiredView(source, R.id.tv_notenum, "field 'tv_notenum'");
    target.tv_notenum = finder.castView(view, R.id.tv_notenum, "field 'tv_notenum'");
    // The description names both the field and the method because this one view feeds both; the
    // listener below is attached to the looked-up view, not through the cast field.
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onClick'");
    target.iv_switch = finder.castView(view, R.id.iv_switch, "field 'iv_switch'");
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled. Otherwise it forwards the click to the target's single onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_month_performance, "field 'tv_month_performance'");
    target.tv_month_performance = finder.castView(view, R.id.tv_month_performance, "field 'tv_month_performance'");
    view = finder.findRequiredView(source, R.id.tv_month_customer, "field 'tv_month_customer'");
    target.tv_month_customer = finder.castView(view, R.id.tv_month_customer, "field 'tv_month_customer'");
    view = finder.findRequiredView(source, R.id.tv_quarterly_customer, "field 'tv_quarterly_customer'");
    target.tv_quarterly_customer = finder.castView(view, R.id.tv_quarterly_customer, "field 'tv_quarterly_customer'");
    view = finder.findRequiredView(source, R.id.tv_quarterly_performance, "field 'tv_quarterly_performance'");
    target.tv_quarterly_performance = finder.castView(view, R.id.tv_quarterly_performance, "field 'tv_quarterly_performance'");
    view = finder.findRequiredView(source, R.id.tv_count_time, "field 'tv_count_time'");
    target.tv_count_time = finder.castView(view, R.id.tv_count_time, "field 'tv_count_time'");
    view = finder.findRequiredView(source, R.id.tv_personal1, "field 'tv_personal1'");
    target.tv_personal1 = finder.castView(view, R.id.tv_personal1, "field 'tv_personal1'");
    view = finder.findRequiredView(source, R.id.tv_todo, "field 'tv_todo'");
    target.tv_todo = finder.castView(view, R.id.tv_todo, "field 'tv_todo'");
    view = finder.findRequiredView(source, R.id.iv_todo, "field 'iv_todo'");
    target.iv_todo = finder.castView(view, R.id.iv_todo, "field 'iv_todo'");
    view = finder.findRequiredView(source, R.id.iv_personal, "field 'iv_personal'");
    target.iv_personal = finder.castView(view, R.id.iv_personal, "field 'iv_personal'");
    view = finder.findRequiredView(source, R.id.tv_data_more, "field 'tv_data_more'");
    target.tv_data_more = finder.castView(view, R.id.tv_data_more, "field 'tv_data_more'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.view_sc, "field 'view_sc'");
    target.view_sc = finder.castView(view, R.id.view_sc, "field 'view_sc'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // iv_msg gets a click handler but no field, so it is looked up without a cast and is left out
    // of unbind.
    view = finder.findRequiredView(source, R.id.iv_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing every field releases the view references held by the target; the click listeners set
   * in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.banner_home = null;
    target.rv_item2 = null;
    target.rl_banner = null;
    target.ll_nodata = null;
    target.ll_item1 = null;
    target.ll_item2 = null;
    target.tv_notenum = null;
    target.iv_switch = null;
    target.tv_month_performance = null;
    target.tv_month_customer = null;
    target.tv_quarterly_customer = null;
    target.tv_quarterly_performance = null;
    target.tv_count_time = null;
    target.tv_personal1 = null;
    target.tv_todo = null;
    target.iv_todo = null;
    target.iv_personal = null;
    target.tv_data_more = null;
    target.ll_bg = null;
    target.view_sc = null;
    target.refreshLayout = null;
  }
}
