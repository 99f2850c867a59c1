/*
 * Shows a single image full-screen. The title and image address come from the launching intent's
 * title and imgUrl extras, and Glide loads the address into iv_image. initView also sizes
 * view_statusbar to the system status bar height, processLogic makes the status bar transparent,
 * and iv_back closes the activity.
 */
package com.seldanix.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.seldanix.mobile.R;
import com.seldanix.mobile.framework.BaseActivity;

public class PubImageActivity extends BaseActivity {
	@Bind(R.id.view_statusbar)
	View view_statusbar;
	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.iv_image)
	ImageView iv_image;

	String imgUrl="";
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_image);
	}
	/**
	 * Reads the platform's status_bar_height dimension. If the identifier is not found,
	 * getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
	 */
	private static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {

		// The cast holds only while view_statusbar's parent in activity_image is a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_statusbar.getLayoutParams();
		lp.height = getStatusBarHeight(getContext());
		view_statusbar.setLayoutParams(lp);

		tv_title.setText(getIntent().getStringExtra("title"));
		imgUrl = getIntent().getStringExtra("imgUrl");
		Glide.with(getContext()).load(imgUrl).into(iv_image);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		setStatusBarTransparentLight();
	}

	@Override
	@OnClick({R.id.iv_back, })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onNetChanged(boolean preState, boolean currentState) {

	}

	/**
	 * setIntent makes later getIntent calls see the new extras, but nothing in this method reloads
	 * the title or image.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}
}
