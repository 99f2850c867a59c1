/*
 * Full-screen image viewer that picks its source from the launching intent. A "path" extra loads a
 * local file and shows a delete button. Otherwise a "qrUrl" extra loads that URL with disenable
 * applied, in a fixed 278dp square centred on screen and without the delete button. Failing both,
 * "LARGEIMGURL" is loaded. Tapping the image or close ends the screen, while delete ends it with
 * result code 100 for the caller.
 */
package com.seldanix.mobile.activity.pub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.seldanix.mobile.R;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.widget.photoview.PhotoView;

import java.io.File;

public class LargeImageActivity extends BaseActivity {
    PhotoView mPhotoView;
    ImageView iv_close;
    ImageView iv_del;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_large_image);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparent();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPhotoView = findViewById(R.id.mPhotoView);
        iv_close = findViewById(R.id.iv_close);
        iv_del = findViewById(R.id.iv_del);
        // The activity itself is the click listener for all three views, and onClick below tells
        // them apart by id.
        mPhotoView.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        mPhotoView.enable();
        // Extras are checked in priority order, so "path" wins when both it and "qrUrl" are
        // present.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("path"))) {
            iv_del.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(new File(getIntent().getStringExtra("path")))
                    // 设置加载图片
                    .into(mPhotoView);
        } else if (StringUtil.isNotEmpty(getIntent().getStringExtra("qrUrl"))) {
            mPhotoView.disenable();
            iv_del.setVisibility(View.GONE);
            Glide.with(this)
                    .load(getIntent().getStringExtra("qrUrl"))
                    // 设置加载图片
                    .into(mPhotoView);
            // The cast assumes the PhotoView sits in a RelativeLayout. dip2px converts 278 dp to
            // pixels for the current screen density.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPhotoView.getLayoutParams();
            lp.height = DeviceUtil.dip2px(getContext(), 278);
            lp.width = DeviceUtil.dip2px(getContext(), 278);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mPhotoView.setLayoutParams(lp);
        } else {
            iv_del.setVisibility(View.GONE);
            Glide.with(this)
                    .load(getIntent().getStringExtra("LARGEIMGURL"))
                    // 设置加载图片
                    .into(mPhotoView);
        }
    }

    @Override
    public void onNetChanged(boolean oldStatus, boolean newStatus) {

    }

    @Override
    public void onClick(View v) {
        // A tap on the image falls through to the close case, so both just finish.
        switch (v.getId()) {
            case R.id.mPhotoView:
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_del:
                setResult(100);
                finish();
                break;
        }
    }
}
