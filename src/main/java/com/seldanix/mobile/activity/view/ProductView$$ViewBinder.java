/*
 * Connects ProductView's bound fields and click handler to the views found in source. bind assigns
 * eight fields, with ll_cxzb receiving both a field and a click listener, and attaches listeners
 * to three more views; every click goes to target.onClick. unbind nulls the eight fields. A
 * missing id or a view of the wrong type stops bind with an error naming the field or method.
 */
package com.seldanix.mobile.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;

public class ProductView$$ViewBinder<T extends ProductView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		
		View view;
		
		view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
		target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
		view = finder.findRequiredView(source, R.id.ll_material, "field 'll_material'");
		target.ll_material = finder.castView(view, R.id.ll_material, "field 'll_material'");
		// ll_cxzb is looked up once and serves as both the field and the click target, so its
		// description names both.
		view = finder.findRequiredView(source, R.id.ll_cxzb, "field 'll_cxzb' and method 'onClick'");
		target.ll_cxzb = finder.castView(view, R.id.ll_cxzb, "field 'll_cxzb'");
		// Each listener ignores a repeat click that arrives before the previous one has been
		// handled, then hands the tapped view to onClick, which routes by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.tv_cxcontent, "field 'tv_cxcontent'");
		target.tv_cxcontent = finder.castView(view, R.id.tv_cxcontent, "field 'tv_cxcontent'");
		
		view = finder.findRequiredView(source, R.id.tv_cxstart_time, "field 'tv_cxstart_time'");
		target.tv_cxstart_time = finder.castView(view, R.id.tv_cxstart_time, "field 'tv_cxstart_time'");
		
		view = finder.findRequiredView(source, R.id.rv_info, "field 'rv_info'");
		target.rv_info = finder.castView(view, R.id.rv_info, "field 'rv_info'");
		
		view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
		
		view = finder.findRequiredView(source, R.id.ssv, "field 'ssv'");
		target.ssv = finder.castView(view, R.id.ssv, "field 'ssv'");
		
		view = finder.findRequiredView(source, R.id.tv_info_more, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.ll_fund1, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.ll_fund2, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only fields are cleared; the three listener-only views have no field to reset.
	 */
	@Override
	public void unbind(T target) {
		target.ll_title = null;
		target.ll_material = null;
		target.ll_cxzb = null;
		target.tv_cxcontent = null;
		target.tv_cxstart_time = null;
		target.rv_info = null;
		target.refreshLayout = null;
		target.ssv = null;
	}
}
