/*
 * Wires the Mineview screen's widgets and taps to a Mineview instance. bind looks up each id in
 * source, assigns four of them to target's fields, and gives eight clickable views a listener that
 * forwards to target.onClick. unbind clears only those four fields. A required id that is absent,
 * or a view of the wrong type, makes bind fail with an error quoting the field or method
 * description.
 */
package com.seldanix.mobile.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldanix.mobile.R;

public class Mineview$$ViewBinder<T extends Mineview> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		
		// Reused for every lookup, and lookups run in order, so a layout missing any of these ids
		// stops bind at that id and leaves every later field and listener unset.
		View view;
		
		view = finder.findRequiredView(source, R.id.tv_cachenum, "field 'tv_cachenum'");
		target.tv_cachenum = finder.castView(view, R.id.tv_cachenum, "field 'tv_cachenum'");
		
		view = finder.findRequiredView(source, R.id.tv_useracc, "field 'tv_useracc'");
		target.tv_useracc = finder.castView(view, R.id.tv_useracc, "field 'tv_useracc'");
		view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
		target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
		view = finder.findRequiredView(source, R.id.view_new, "field 'view_new'");
		// view_new is declared as a plain View, so it needs no cast.
		target.view_new = view;
		
		view = finder.findRequiredView(source, R.id.rl_down, "method 'onClick'");
		// The debouncing base class drops a repeat click that arrives before the previous one has
		// been handled, then passes the tapped view to onClick, which branches on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
		  @Override	
		  public void doClick(View p0) {
		    target.onClick(p0);
		  }
		});
		
		view = finder.findRequiredView(source, R.id.tv_loginout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.rl_cacheclear, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.ll_check_version, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.rl_policy, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.rl_info, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.ll_acc_cancel, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		
		view = finder.findRequiredView(source, R.id.rl_agree, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override	
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Nulls the four fields set in bind so target no longer refers to those views.
	 */
	@Override
	public void unbind(T target) {
		target.tv_cachenum = null;
		target.tv_useracc = null;
		target.tv_version = null;
		target.view_new = null;
	}
}
