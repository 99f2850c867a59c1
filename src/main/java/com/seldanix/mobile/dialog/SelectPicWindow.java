/*
 * Shows a picture-source chooser as a transparent-backed bottom PopupWindow over an empty, dimmed
 * full-screen dialog. The constructor prepares the dialog but does not show it. After the caller's
 * show(), the show listener builds the popup. A pick goes to the static TypeClick as 0 for tv_pic
 * and 1 for tv_camero, then the popup closes, and its dismiss listener closes the dialog 300 ms
 * later.
 */
package com.seldanix.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldanix.mobile.R;

public class SelectPicWindow extends Dialog implements
		View.OnClickListener {
	PopupWindow cPopupWindow;
	Context mContext;
	View view, emptyDialog;
	TextView tv_camero, tv_pic, tv_cancle;
	/**
	 * Being static, it holds the callback from the most recently constructed window and is shared
	 * by all instances.
	 */
	public static TypeClick click;

	public SelectPicWindow(Context context, TypeClick type) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		click =type;
		initDialog(context);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initDialog(Context context) {
		emptyDialog = LayoutInflater.from(context).inflate(R.layout.dialog_empty, null);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(emptyDialog);
		setCanceledOnTouchOutside(true);
		// initPop runs on every show, building a fresh popup with the same listeners.
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dia) {
				initPop();
			}
		});
	}

	public void initPop() {
		view = LayoutInflater.from(getContext()).inflate(
				R.layout.view_select_pic, null);

		tv_cancle = view.findViewById(R.id.tv_cancle);
		tv_camero = view.findViewById(R.id.tv_camero);
		tv_pic = view.findViewById(R.id.tv_pic);
		tv_pic.setOnClickListener(this);
		tv_camero.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);

		cPopupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		cPopupWindow.setFocusable(true);
		cPopupWindow.setOutsideTouchable(true);
		cPopupWindow.update();
		// A background drawable is set so that taps outside the popup can dismiss it, even though
		// it is fully transparent.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		cPopupWindow.setBackgroundDrawable(dw);
		cPopupWindow.setAnimationStyle(R.style.share_pop);
		cPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								dismiss();
							}
						}, 300);
					}
				});
		cPopupWindow.showAtLocation(emptyDialog, Gravity.BOTTOM, 0, 0);

	}

	@Override
	public void onClick(View view) {
		// For a pick, the callback runs before the popup is dismissed. Cancel only dismisses,
		// which still closes the dialog through the dismiss listener.
		switch (view.getId()) {
		case R.id.tv_pic:
			click.click(0);
			miss();
			break;
		case R.id.tv_camero:
			click.click(1);
			miss();
			break;
		case R.id.tv_cancle:
			miss();
			break;

		default:
			break;
		}
	}

	private void miss() {
		if (cPopupWindow != null && cPopupWindow.isShowing()) {
			cPopupWindow.dismiss();
		}
	}

	public interface TypeClick {
		void click(int index);
	}
}
