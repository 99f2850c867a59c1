/*
 * Base for view-based screens hosted by MainActivity. The constructor inflates the subclass's root
 * through createView and, only if that is non-null, calls initViews. The lifecycle,
 * activity-result and click hooks are empty so subclasses can override the ones they need.
 */
package com.seldanix.mobile.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.seldanix.mobile.activity.MainActivity;

/**
 * 
 * @类功能描述 View生命周期的类
 */
public abstract class BaseView implements View.OnClickListener {
	protected View mRoot;
	protected static LayoutInflater mInflater;
	public MainActivity mAct;
	public Context ct;
	Bundle bundle;

	public BaseView(Context context) {
		// The context must be a MainActivity, or this cast throws ClassCastException.
		mAct = (MainActivity) context;
		mInflater = LayoutInflater.from(context);
		ct = context;
		// createView and initViews run from this constructor, before any subclass field
		// initializers, so they cannot rely on those fields.
		mRoot = createView();
		if (mRoot != null) {
			initViews();
		}
	}

	public void onDestoryView() {
	}

	public void onResume() {
	}

	public String getViewName() {
		return "";
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void load() {
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle(){
		return this.bundle;
	}

	/**
	 * Searches only inside mRoot, so this fails if createView returned null.
	 */
	public View findViewById(int id) {
		return mRoot.findViewById(id);
	}

	@Override
	public void onClick(View v) {

	}

	public View getRootView() {
		return mRoot;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 
	 * @方法功能描述 加载子布局文件，必须实现该方法。
	 * @返回类型 View
	 */
	public abstract View createView();


	/**
	 * 
	 * @方法功能描述 初始化组件，不得为NULL
	 * @返回类型 void
	 */
	protected abstract void initViews();
}
