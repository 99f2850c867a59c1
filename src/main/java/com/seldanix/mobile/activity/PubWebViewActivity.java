/*
 * Hosts an H5 page in MyWebView for the URL passed in the H5URL extra. The show, showOffset and
 * title extras choose whether the title bar and status-bar spacers appear. initView configures the
 * views, builds webUrl with isFromApp=1, records it as currentUrl in preferences and calls
 * loadWeb, which shows the no-network panel instead of loading when offline. Lifecycle callbacks
 * are forwarded to the web view with their exceptions swallowed. A network return or a changed
 * token reloads the page, and back keys walk the web history before closing. When a channelCode
 * extra is present, initView posts a click log.
 */
package com.seldanix.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.custom.MyWebView;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.GsonSingle;
import com.seldanix.mobile.network.bean.CodeBean;
import com.seldanix.mobile.network.request.RequestClickLog;
import com.seldanix.mobile.network.response.BaseRsponse;
import com.seldanix.mobile.util.CheckNetWorkUtil;
import com.seldanix.mobile.util.StringUtil;

public class PubWebViewActivity extends BaseActivity {
	@Bind(R.id.view_statusbar)
	View view_statusbar;
	@Bind(R.id.view_statusbar1)
	View view_statusbar1;
	@Bind(R.id.ll_nonet)
	LinearLayout ll_nonet;
	@Bind(R.id.tv_reload)
	TextView tv_reload;
	@Bind(R.id.iv_left)
	ImageView iv_left;
	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.rl_title)
	RelativeLayout rl_title;
	@Bind(R.id.web)
	MyWebView web;
	@Bind(R.id.mFrameLayout)
	RelativeLayout mFrameLayout;
	String title = "";
	/**
	 * Only the value 1 shows the status-bar spacers; any other non-empty value hides both.
	 */
	String showOffset = "0";
	boolean show=false;
	String webUrl = "";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_webview);
		SoftApplication.softApplication.addAct(this, SoftApplication.webActivity);
	}


	private static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Reset to 2 on each start. onKeyDown skips web back navigation while webCanBack reads 1.
		sp.putString("webCanBack", "2");
		show = getIntent().getBooleanExtra("show",false);
		rl_title.setVisibility(show?View.VISIBLE:View.GONE);
		view_statusbar.setVisibility(show?View.VISIBLE:View.GONE);
		// When given, showOffset overrides the view_statusbar visibility set from show. For
		// example, show false with showOffset 1 hides the title bar but shows both spacers.
		if (StringUtil.isNotEmpty(getIntent().getStringExtra("showOffset"))) {
			showOffset = getIntent().getStringExtra("showOffset");
			view_statusbar.setVisibility(showOffset.equals("1") ? View.VISIBLE : View.GONE);
			view_statusbar1.setVisibility(showOffset.equals("1") ? View.VISIBLE : View.GONE);
		}
		if (StringUtil.isNotEmpty(getIntent().getStringExtra("title"))) {
			title = getIntent().getStringExtra("title");
			tv_title.setText(title);
		}else{
			// Without a title extra, the web view is handed tv_title instead of a fixed text being
			// set.
			web.setTv_title(tv_title);
		}
		web.setLl_title_baidu(view_statusbar);
		// The H5URL extra is required, since calling contains on a missing extra throws. The
		// joiner depends on an existing question mark: page?a=1 becomes page?a=1&isFromApp=1, and
		// page becomes page?isFromApp=1.
		webUrl = getIntent().getStringExtra("H5URL") + (getIntent().getStringExtra("H5URL").contains("?") ? "&" : "?") + "isFromApp=1";
		web.setRoot(mFrameLayout);
		web.requestFocus(View.FOCUS_DOWN);
		web.setEnabled(true);
		// One params object is shared by both spacers, so both get the status bar height. The cast
		// needs view_statusbar's parent to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_statusbar.getLayoutParams();
		lp.height = getStatusBarHeight(getContext());
		view_statusbar.setLayoutParams(lp);
		view_statusbar1.setLayoutParams(lp);
		// currentUrl stays set while this screen lives and is cleared in onDestroy.
		sp.putString("currentUrl", webUrl);
		loadWeb();
		if(StringUtil.isNotEmpty(getIntent().getStringExtra("channelCode"))){
			operateClicklog();
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		setStatusBarTransparentLight();
	}

	private void loadWeb() {
		// Offline, the page is not loaded at all, and ll_nonet stays visible until tv_reload or
		// onNetChanged retries.
		if (CheckNetWorkUtil.checkNetWork(PubWebViewActivity.this)) {
			ll_nonet.setVisibility(View.GONE);
			web.loadUrl(webUrl);
		} else {
			ll_nonet.setVisibility(View.VISIBLE);
		}
	}


	@OnClick({R.id.iv_back, R.id.iv_left, R.id.tv_reload, R.id.iv_close})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_reload:
				loadWeb();
				break;
			case R.id.iv_left:
			case R.id.iv_close:
				finish();
				break;
			// The title-bar back button walks the web history first and finishes only when there
			// is none, while iv_left and iv_close finish at once.
			case R.id.iv_back:
				if (web.canGoBack()) {
					web.goBack();
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		web.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		try {
			web.onPause();
		} catch (Exception e) {

		}
		super.onPause();
	}

	@Override
	public void onNetChanged(boolean preState, boolean currentState) {

		try {
			// Only the change from offline to online acts. A page that already has a URL is
			// reloaded, and one that never loaded, such as after opening offline, goes through
			// loadWeb.
			if(!preState && currentState){
				if (StringUtil.isNotEmpty(web.getUrl())) {
					web.reload();
				} else {
					loadWeb();
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		try {
			web.destroy();
		} catch (Exception e) {

		}
		// Cleared after the web view is destroyed, even if destroy threw.
		sp.putString("currentUrl", "");
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		if (!SoftApplication.isForeground) {

		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// BaseActivity.onResume takes the new token over, so the change is read before it.
		boolean tokenChanged = !getToken().equals(token);
		super.onResume();
		try {
			web.onResume();
			// The reload lets the page see the new login state, after which token is re-synced so
			// the next resume does not reload again.
			if (tokenChanged) {
				web.reload();
				token=getToken();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the back key's ACTION_DOWN is handled here, and it is always consumed. Outside
		// portrait it leaves the web view's custom fullscreen view. In portrait it goes back or
		// finishes, unless the URL matches one of the listed paths or webCanBack is 1, in which
		// case it does nothing. A null URL makes contains throw; the exception is printed and the
		// event falls through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						//非竖屏时退出全屏视图
						web.getWebChromeClient().onHideCustomView();
					} else if (!web.getUrl().contains("client/kyc") && !web.getUrl().contains("client/add-person") && !web.getUrl().contains("client/add-org")
							&& !web.getUrl().contains("client/serve") && !web.getUrl().contains("client/order-form") && !web.getUrl().contains("investmentSupport/asset-allocation")
							&& !web.getUrl().contains("investmentSupport/visit-form") && !web.getUrl().contains("investmentSupport/salon-form")
							&& !web.getUrl().contains("investmentSupport/train-form")&& !web.getUrl().contains("investmentSupport/customer-serve") && !sp.getString("webCanBack", "2").equals("1")) {
						//竖屏才能
						if (web.canGoBack()) {
							web.goBack();
						} else {
							finish();
						}
					}
					return ret;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	private void loadError(String callBack, String result) {
		String res = GsonSingle.getGson().toJson(new CodeBean(result)).replaceAll(
				"[\"]", "\\\\$0");
		web.loadUrl("javascript:" + callBack + "(\"" + res + "\")");
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Landscape adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so content covers the whole
		// screen. Portrait clears both, and other orientations change nothing.
		switch (config.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				//横屏时全屏显示
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				getWindow().setAttributes(lp);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				WindowManager.LayoutParams attr = getWindow().getAttributes();
				attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attr);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				break;
			default:
				break;
		}
	}


	/**
	 * 埋点
	 */
	private void operateClicklog() {
		// A missing title is sent as an empty string. The channelCode and content extras are sent
		// as given, tagged push.
		RequestClickLog request = new RequestClickLog(StringUtil.isNotEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "", getIntent().getStringExtra("channelCode"), getIntent().getStringExtra("content"), "push");
		ApiUtils.doPost(getContext(), ApiInit.OPERATECLICKLOG, request, false, new ApiUtils.IResponse<BaseRsponse>() {
			@Override
			public void success(BaseRsponse data) {
				// Neither callback acts on the result, so a failed log leaves the page unaffected.
				if (data.isSucess()) {

				}
			}

			@Override
			public void failure(Throwable e) {

			}
		});
	}

}
