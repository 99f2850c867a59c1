/*
 * Shows one image enlarged in a full-width dialog. The image comes either from a ready Drawable or
 * from a URL loaded through Glide, and the type string decides whether a close button or the share
 * button is offered. onCreate sizes the window, picks the layout variant and wires the clicks: the
 * image and the close button dismiss the dialog, and share opens a SharePopWindow for the URL. The
 * back key is swallowed and touches outside the window cancel it. A separate progress dialog can
 * be shown and hidden around other work.
 */
package com.seldanix.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.seldanix.mobile.R;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.wxapi.SharePopWindow;

public class LagerImageDialog extends Dialog {

	private ImageView mPhotoView;
	private Activity mContext;
	private View.OnClickListener mListener;
	private ImageView iv_close;
	private String url;
	private String type;
	private ImageView iv_share;
	Drawable drawable;

	/**
	 * URL variant, where the image is fetched with Glide in onCreate.
	 */
	public LagerImageDialog(Activity mContext, String url, String type) {
		super(mContext, R.style.mydialog);
		this.mContext = mContext;
		this.type = type;
		this.url = url;
	}

	/**
	 * Drawable variant, where url stays null.
	 */
	public LagerImageDialog(Activity mContext, Drawable drawable, String type) {
		super(mContext, R.style.mydialog);
		this.mContext = mContext;
		this.type = type;
		this.drawable = drawable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_large_image);
		Window window = getWindow();
		WindowManager m = mContext.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参值
		p.width = d.getWidth(); // 宽度设置为屏幕
		window.setAttributes(p); // 设置生效
		window.setGravity(Gravity.CENTER);
		getWindow().setDimAmount(0.9f);
		mPhotoView = findViewById(R.id.mPhotoView);
		iv_close = findViewById(R.id.iv_close);
		iv_share = findViewById(R.id.iv_share);
		// Type "1" makes the image a fixed 278dp square and hides close, leaving share as the
		// layout sets it. Any other value keeps the layout size, shows close and hides share.
		if (StringUtil.equals("1", type)) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPhotoView.getLayoutParams();
			params.height = DeviceUtil.dip2px(getContext(), 278);
			params.width = DeviceUtil.dip2px(getContext(), 278);
			mPhotoView.setLayoutParams(params);
			iv_close.setVisibility(View.GONE);
		} else {
			iv_close.setVisibility(View.VISIBLE);
			iv_share.setVisibility(View.GONE);
		}
		// A non-null drawable wins over the URL, so Glide is only reached through the URL
		// constructor.
		if (drawable != null) {
			mPhotoView.setImageDrawable(drawable);
		} else {
			Glide.with(mContext).load(url).into(mPhotoView);
		}
		iv_close.setOnClickListener((v) -> {
				dismiss();
		});
		// Share passes the stored url as the thumbnail, with the share options fixed to "1,2" and
		// the type to "1".
		iv_share.setOnClickListener((v) -> {
				MainBean share=new MainBean();
				share.shareWxOption="1,2";
				share.shareType="1";
				share.thumb=url;
				SharePopWindow share_window = new SharePopWindow(mContext,share,null);
				share_window.show();
		});
		mPhotoView.setOnClickListener((V)-> {
			dismiss();
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here keeps it from closing the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	// 当用户截获的touch事件超出了上面dialog的范围
	// 我们让它执行cancel,关闭dialog
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final Window window = getWindow();
		if (window != null) {
			final View decor = window.getDecorView();
			// Only a showing dialog is cancelled. Otherwise false is returned and the event is
			// left unhandled.
			if (isShowing() && shouldCloseOnTtouch(event, decor)) {
				cancel();
				return true;
			}
		}
		return false;
	}

	private boolean shouldCloseOnTtouch(MotionEvent event, final View decor) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		// Inside means both coordinates fall within the decor's size. For example, with an 800x600
		// decor a touch at (400, 700) fails the height test and returns true.
		if (x > 0 && y > 0 && x <= decor.getWidth()
				&& y <= decor.getHeight()) {
			return false;
		} else {
			return true;
		}
	}
	
	CustomerProgressDialog progressDialog;
	public void showProgressDialog() {
		// A new progress dialog is created only when none exists or the old one is no longer
		// showing, so repeated calls don't stack dialogs.
		if(progressDialog==null||!progressDialog.isShowing()) {
			progressDialog = new CustomerProgressDialog(getContext());
			progressDialog.show();
		}
	}
	
	public void dismissProgressDialog(){
		// Any exception from dismissing is printed and the reference is still cleared, so the next
		// show starts fresh.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog=null;
			}
		}catch (Exception e){
			e.printStackTrace();
			progressDialog=null;
		}
	}
}
