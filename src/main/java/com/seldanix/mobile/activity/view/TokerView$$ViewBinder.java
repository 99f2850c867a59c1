/*
 * Fills every view field of a TokerView from an inflated layout and attaches its click handlers,
 * then clears those fields again on unbind. bind looks up each id in the layout source and casts
 * it to the field's type. Six ids get a listener that forwards to target.onClick, which then
 * switches on the view id. Two of those ids, ll_toker_scan and ll_toker_visit, get only a listener
 * and no field. bind must run after the layout is inflated and before TokerView reads any field;
 * unbind undoes only the field assignments.
 */
package com.seldanix.mobile.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;

/**
 * ButterKnife.bind(this, view) in TokerView uses this class, and ButterKnife.unbind(this) calls
 * its unbind. The type bound T extends TokerView lets it assign the package-private fields
 * directly.
 */
public class TokerView$$ViewBinder<T extends TokerView> implements ButterKnife.ViewBinder<T> {
	/**
	 * Fills the fields in a fixed order; the description strings are used only in the error
	 * message raised when a required id is absent, so a layout missing any of these ids fails here
	 * rather than later with a null field.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The single local view is reused for each lookup, so each listener must be attached right
		// after its own lookup and before view is reassigned.
		view = finder.findRequiredView(source, R.id.tv_toker, "field 'tv_toker' and method 'onClick'");
		target.tv_toker = finder.castView(view, R.id.tv_toker, "field 'tv_toker'");
		// DebouncingOnClickListener drops a second click that arrives before the first has been
		// handled, so a rapid double tap opens only one page.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Every listener in this method forwards the clicked view to the same onClick,
				// which decides the action from v.getId().
				target.onClick(p0);
			}
		});
		// Ids with no click handler are only looked up and assigned to their field.
		view = finder.findRequiredView(source, R.id.rv_top_item, "field 'rv_top_item'");
		target.rv_top_item = finder.castView(view, R.id.rv_top_item, "field 'rv_top_item'");
		view = finder.findRequiredView(source, R.id.rv_news, "field 'rv_news'");
		target.rv_news = finder.castView(view, R.id.rv_news, "field 'rv_news'");
		view = finder.findRequiredView(source, R.id.tv_new_title1, "field 'tv_new_title1'");
		target.tv_new_title1 = finder.castView(view, R.id.tv_new_title1, "field 'tv_new_title1'");
		view = finder.findRequiredView(source, R.id.tv_new_sharenum1, "field 'tv_new_sharenum1'");
		target.tv_new_sharenum1 = finder.castView(view, R.id.tv_new_sharenum1, "field 'tv_new_sharenum1'");
		view = finder.findRequiredView(source, R.id.tv_new_title2, "field 'tv_new_title2'");
		target.tv_new_title2 = finder.castView(view, R.id.tv_new_title2, "field 'tv_new_title2'");
		view = finder.findRequiredView(source, R.id.tv_new_sharenum2, "field 'tv_new_sharenum2'");
		target.tv_new_sharenum2 = finder.castView(view, R.id.tv_new_sharenum2, "field 'tv_new_sharenum2'");
		view = finder.findRequiredView(source, R.id.ur_view, "field 'ur_view'");
		target.ur_view = finder.castView(view, R.id.ur_view, "field 'ur_view'");
		view = finder.findRequiredView(source, R.id.ll_news, "field 'll_news'");
		target.ll_news = finder.castView(view, R.id.ll_news, "field 'll_news'");
		// ll_news1 and ll_news2 are both stored in a field, because TokerView toggles their
		// visibility, and given a listener.
		view = finder.findRequiredView(source, R.id.ll_news1, "field 'll_news1' and method 'onClick'");
		target.ll_news1 = finder.castView(view, R.id.ll_news1, "field 'll_news1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_news2, "field 'll_news2' and method 'onClick'");
		target.ll_news2 = finder.castView(view, R.id.ll_news2, "field 'll_news2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_toker_rader, "field 'll_toker_rader' and method 'onClick'");
		target.ll_toker_rader = finder.castView(view, R.id.ll_toker_rader, "field 'll_toker_rader'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
		target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
		view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
		view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
		target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
		view = finder.findRequiredView(source, R.id.tv_today_visit, "field 'tv_today_visit'");
		target.tv_today_visit = finder.castView(view, R.id.tv_today_visit, "field 'tv_today_visit'");
		view = finder.findRequiredView(source, R.id.tv_total_visit, "field 'tv_total_visit'");
		target.tv_total_visit = finder.castView(view, R.id.tv_total_visit, "field 'tv_total_visit'");
		view = finder.findRequiredView(source, R.id.tv_today_scan, "field 'tv_today_scan'");
		target.tv_today_scan = finder.castView(view, R.id.tv_today_scan, "field 'tv_today_scan'");
		view = finder.findRequiredView(source, R.id.tv_total_scan, "field 'tv_total_scan'");
		target.tv_total_scan = finder.castView(view, R.id.tv_total_scan, "field 'tv_total_scan'");
		view = finder.findRequiredView(source, R.id.ll_visit, "field 'll_visit'");
		target.ll_visit = finder.castView(view, R.id.ll_visit, "field 'll_visit'");
		view = finder.findRequiredView(source, R.id.ssv, "field 'ssv'");
		target.ssv = finder.castView(view, R.id.ssv, "field 'ssv'");
		view = finder.findRequiredView(source, R.id.iv_rader_head, "field 'iv_rader_head'");
		target.iv_rader_head = finder.castView(view, R.id.iv_rader_head, "field 'iv_rader_head'");
		view = finder.findRequiredView(source, R.id.tv_radar_name, "field 'tv_radar_name'");
		target.tv_radar_name = finder.castView(view, R.id.tv_radar_name, "field 'tv_radar_name'");
		view = finder.findRequiredView(source, R.id.tv_radar_content, "field 'tv_radar_content'");
		target.tv_radar_content = finder.castView(view, R.id.tv_radar_content, "field 'tv_radar_content'");
		view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'");
		target.magic_indicator = finder.castView(view, R.id.magic_indicator, "field 'magic_indicator'");
		view = finder.findRequiredView(source, R.id.banner_home, "field 'banner_home'");
		target.banner_home = finder.castView(view, R.id.banner_home, "field 'banner_home'");
		view = finder.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
		target.rl_banner = finder.castView(view, R.id.rl_banner, "field 'rl_banner'");
		view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
		target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
		// ll_toker_scan and ll_toker_visit exist only as click targets, so no field is assigned
		// and unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.ll_toker_scan, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_toker_visit, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Sets each of the 28 fields to null so later code in TokerView sees null rather than a
	 * detached view; the click listeners stay attached to the views themselves.
	 */
	@Override
	public void unbind(T target) {
		target.tv_toker = null;
		target.rv_top_item = null;
		target.rv_news = null;
		target.tv_new_title1 = null;
		target.tv_new_sharenum1 = null;
		target.tv_new_title2 = null;
		target.tv_new_sharenum2 = null;
		target.ur_view = null;
		target.ll_news = null;
		target.ll_news1 = null;
		target.ll_news2 = null;
		target.ll_toker_rader = null;
		target.ll_share = null;
		target.refreshLayout = null;
		target.ll_title = null;
		target.tv_today_visit = null;
		target.tv_total_visit = null;
		target.tv_today_scan = null;
		target.tv_total_scan = null;
		target.ll_visit = null;
		target.ssv = null;
		target.iv_rader_head = null;
		target.tv_radar_name = null;
		target.tv_radar_content = null;
		target.magic_indicator = null;
		target.banner_home = null;
		target.rl_banner = null;
		target.ll_empty = null;
	}
}
