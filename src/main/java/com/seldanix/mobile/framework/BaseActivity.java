/*
 * Base class for the app's screens. onCreate fixes the setup order: it gets the shared application
 * and preferences, registers for network changes, lets the subclass set its layout, binds views,
 * stores the screen size once, draws a watermark, and then calls initView, setListener and
 * processLogic in that order. A connectivity receiver is registered in onResume and unregistered
 * in onPause. onStart sends a launch log, an app update check and an H5 cache check when the
 * application comes back to the foreground. The remaining methods are helpers for subclasses:
 * web-page navigation with tokens added to the URL, attachment preview, custom toasts, a progress
 * dialog, keyboard hiding, image loading, number formatting and analytics events.
 */
package com.seldanix.mobile.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.login.AccUnLockActivity;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.activity.login.ReSetPwdActivity;
import com.seldanix.mobile.activity.login.VerifyMessageActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.dialog.CustomTipDialog;
import com.seldanix.mobile.dialog.CustomerProgressDialog;
import com.seldanix.mobile.dialog.LagerImageDialog;
import com.seldanix.mobile.netchange.INetChangedListener;
import com.seldanix.mobile.netchange.NetChangeManager;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.BaseRequest;
import com.seldanix.mobile.network.request.RequestEvent;
import com.seldanix.mobile.network.request.RequestLoginLog;
import com.seldanix.mobile.network.response.BaseRsponse;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.network.response.RsponseString;
import com.seldanix.mobile.receiver.NetWorkStateReceiver;
import com.seldanix.mobile.util.Base64;
import com.seldanix.mobile.util.CleanupCache;
import com.seldanix.mobile.util.ClipBoardUtil;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.PreferencesUtils;
import com.seldanix.mobile.util.StatusBarUtil;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.util.ToastUtils;
import com.seldanix.mobile.widget.Watermark;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.VideoActivity;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as its own network-change listener, click listener and Observer. Any Observable
 * notification recreates the screen.
 */
public abstract class BaseActivity extends Activity implements INetChangedListener, View.OnClickListener, Observer {

	/**
	 * Cached copy of the "TOKEN" preference. It is read in onCreate and compared again in each
	 * onResume, so a login or logout made on another screen redraws the watermark.
	 */
	public String token = "";
	public SoftApplication softApplication;
	public PreferencesUtils sp;
	NetWorkStateReceiver netWorkStateReceiver;
	/**
	 * True from onCreate until the first onResume clears it, so subclasses can tell the first
	 * resume apart from later ones.
	 */
	public boolean first = false;
	/**
	 * Holds at most one dialog at a time. showProgressDialog replaces it only when it is absent or
	 * hidden, and dismissProgressDialog sets it back to null.
	 */
	public CustomerProgressDialog progressDialog;
	public Handler handler = new Handler();
	/**
	 * Always this activity. getContext returns it to every helper below.
	 */
	public Activity context = this;
	/**
	 * Created on the first update response that asks for an update, then reused by later checks on
	 * this instance.
	 */
	UpdateHelper updateHelper;
	/**
	 * Set to true when the user cancels the update dialog. After that, checkUpdate sends no more
	 * requests for the life of this instance.
	 */
	public boolean isCheckUpdate=false;

	/**
	 * Called last in onCreate, after initView and setListener, so views and listeners are already
	 * in place when the logic runs.
	 */
	protected abstract void processLogic(Bundle savedInstanceState);

	protected abstract void setListener();

	protected abstract void initView(Bundle savedInstanceState);

	/**
	 * Must set the content view. It runs before ButterKnife.bind, which needs the inflated views
	 * to fill bound fields.
	 */
	public abstract void setContentLayout();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		softApplication = SoftApplication.getInstance();
		sp = softApplication.sp;
		// Paired with removeMinitor in onDestroy. Callbacks arrive in onNetChanged, which is empty
		// here and which subclasses may override.
		NetChangeManager.newInstance(softApplication).addMinitor(this);
		setContentLayout();
		ButterKnife.bind(this);
		// Screen size is cached application-wide only while still zero, so the first screen
		// created sets it and later screens keep that value.
		if (softApplication.getScreenWidth() == 0) {
			softApplication.setScreenWidth(getScreenWidth());
		}
		if (softApplication.getScreenHeight() == 0) {
			softApplication.setScreenHeight(getScreenHeight());
		}
		setWaterMark();
		first = true;
		// The "YINSI" preference gates both lists. The login screen is left out of allAct and the
		// main screen is left out of noMainAct. Both lists are cleaned again in onDestroy.
		if (sp.getBoolean("YINSI", false) && !getActivityName().equals(LoginActivity.class.getName())) {
			softApplication.allAct.add(this);
		}
		if (sp.getBoolean("YINSI", false) && !getActivityName().equals(MainActivity.class.getName())) {
			softApplication.noMainAct.add(this);
		}
		// Read before initView so subclass setup can already use the token.
		token = getToken();
		initView(savedInstanceState);
		setListener();
		processLogic(savedInstanceState);
	}

	/**
	 * No watermark on the four login-flow screens. The text is the USERNAME preference, two
	 * spaces, then today's date as yyyy-MM-dd. The main screen passes an extra true flag. onResume
	 * calls this again when the token changes.
	 */
	private void setWaterMark() {
		if (!getActivityName().equals(AccUnLockActivity.class.getName())&& !getActivityName().equals(LoginActivity.class.getName())&& !getActivityName().equals(ReSetPwdActivity.class.getName())&& !getActivityName().equals(VerifyMessageActivity.class.getName())) {
			if (getActivityName().equals(MainActivity.class.getName())) {
				Watermark.getInstance().show(this,sp.getString("USERNAME") +"  "+new SimpleDateFormat("yyyy-MM-dd").format(new Date()),true);
			} else {
				Watermark.getInstance().show(this,sp.getString("USERNAME") +"  "+new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			}
		}
	}
	public void regToWx() {
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
	}
	/**
	 * Leaves only pull-down refresh enabled. Load-more, auto load-more, overscroll drag and bounce
	 * are all off.
	 */
	public void refreshSet(SmartRefreshLayout refreshLayout){
		refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
		refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
		refreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载
		refreshLayout.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
		refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
	}
	public void setTextBold(TextView tv,float tf) {
		//先获取TextPaint(机器中的大部分文本信息，都是由Paint类保存)
		TextPaint tp = tv.getPaint();
		//设置填充和边框风格,STROKE：边框,FILL：填充，FILL_AND_STROKE：填充加边框
		tp.setStyle(Paint.Style.FILL_AND_STROKE);
		//设置边框外的尺寸
		tp.setStrokeWidth(tf);
	}
	private String getActName() {
		return context.getTitle().toString();
	}

	public void setStatusBarTransparent() {
		StatusBarUtil.setTranslucentForImageView(this, null);
	}
	public void setStatusBarTransparentLight() {
		StatusBarUtil.setTranslucentForImageViewLight(this, null);
	}

	public void setStatusColor(int color) {
		StatusBarUtil.setColorForSwipeBack(this, color);
	}


	@Override
	public void onNetChanged(boolean oldStatus, boolean newStatus) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		// The toolbar home button behaves like the back key. Every other item goes to the default
		// handling.
		switch ((item.getItemId())) {
		case android.R.id.home:
			onBackPressed();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	public void showTipDialog(String title, String content, String button) {
		// Shows a single button: the first button text is empty and both callbacks are null.
		CustomTipDialog customTipDialog =new CustomTipDialog(getContext(),title,content,"",button,null,null);
				customTipDialog.show();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 禁止字体根据系统字体大小发生变化
	 * */
	@Override
	public Resources getResources() {
		// Runs on every resource lookup, so the font scale is forced back to 1.0 each time, even
		// after the system setting changes while the app runs.
		Resources res = super.getResources();
		res.getConfiguration().fontScale = 1.0f;
		res.updateConfiguration(null, null);
		return res;
	}

	private String getActivityName() {
		ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		// Takes the top activity of the most recent running task. get(0) throws if the list comes
		// back empty. onCreate and setWaterMark compare the result with fixed class names.
		ActivityManager.RunningTaskInfo mRunningActivity = mActivityManager.getRunningTasks(1).get(0);
		String className = mRunningActivity.topActivity.getClassName();
		return className;
	}

	public void goWebPageCom(String url, boolean show, String title) {
		Bundle bundle = new Bundle();
		// Adds "?" when the URL has no query and "&" when it does. So "page" becomes
		// "page?_t=<millis>&token=…" and "page?a=1" becomes "page?a=1&_t=…". Unlike goWebPage,
		// this uses ACCESSTOKEN and also adds REFRESHTOKEN, USERNAME (sent as both userId and
		// userName) and the app version name.
		bundle.putString("H5URL", url+(url.contains("?")?"&":"?")+"_t="+ System.currentTimeMillis()+"&token="+ (sp.getString("ACCESSTOKEN")+"&rtoken="+ (sp.getString("REFRESHTOKEN"))+"&userId="+(sp.getString("USERNAME"))+"&userName="+(sp.getString("USERNAME")))+ "&version="+DeviceUtil.getVersionName(getContext()));
		bundle.putBoolean("show", show);
		// The title extra is set only when non-empty, so the web page falls back to its own title
		// otherwise.
		if(StringUtil.isNotEmpty(title)){
			bundle.putString("title", title);
		}
		UIManager.turnToAct(getContext(), PubWebViewActivity.class,bundle);
	}

	public void goWebPageByCopyUrl(String url, String key) {
		Bundle bundle = new Bundle();
		// Same URL rule as goWebPage: a millisecond timestamp to avoid cached pages, plus the
		// TOKEN preference.
		bundle.putString("H5URL", url+(url.contains("?")?"&":"?")+"_t="+ System.currentTimeMillis()+"&token="+getToken());
		UIManager.turnToAct(getContext(), PubWebViewActivity.class,bundle);
	}

	public void goWebPage(String url) {
		Bundle bundle = new Bundle();
		// Adds the "_t" timestamp and the TOKEN preference, using "&" or "?" depending on whether
		// the URL already has a query.
		bundle.putString("H5URL", url+(url.contains("?")?"&":"?")+"_t="+ System.currentTimeMillis()+"&token="+getToken());
		UIManager.turnToAct(getContext(), PubWebViewActivity.class,bundle);
	}
	public void goWebPageBanner(String url, boolean showTitle) {
		Bundle bundle = new Bundle();
		// Same as goWebPage, plus the "show" flag that the web screen receives.
		bundle.putBoolean("show", showTitle);
		bundle.putString("H5URL", url+(url.contains("?")?"&":"?")+"_t="+ System.currentTimeMillis()+"&token="+getToken());
		UIManager.turnToAct(getContext(), PubWebViewActivity.class,bundle);
	}
	public boolean isLogin(){
		// Logged in means only that the TOKEN preference is non-empty. No server check is made.
		return StringUtil.isNotEmpty(getToken());
	}
	@Override
	public void update(Observable o, Object arg) {
		// Recreating re-runs onCreate, so watermark, tokens and list registration are all rebuilt.
		recreate();
	}

	@Override
	protected void onResume() {
		// The receiver is created once per instance and registered again on every resume.
		if (netWorkStateReceiver == null) {
			netWorkStateReceiver = new NetWorkStateReceiver();
		}
		netWorkStateReceiver.setiNetChangedListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		// Paired with unregisterReceiver in onPause, so the screen only gets connectivity
		// broadcasts while it is resumed.
		registerReceiver(netWorkStateReceiver, filter);
		// A token changed on another screen is noticed here. The field is refreshed and the
		// watermark redrawn.
		if(!token.equals(getToken())){
			token=getToken();
			setWaterMark();
		}
		first = false;
		super.onResume();
	}

	@Override
	protected void onStart() {
		 // The foreground flag is read before super.onStart and again after it. Only a
		 // false-to-true change triggers the three requests, so moving between screens while
		 // already in the foreground sends nothing.
		 boolean onForeGroud = softApplication.isForeground;
		super.onStart();
		if (!onForeGroud && softApplication.isForeground) {
			lauchLog();
			checkUpdate();
			checkH5Update();
		}
	}

	private void getClipboardData() {
		if(isLogin()){
			if(StringUtil.isEmpty(sp.getString("TOKEN"))){
				return;
			}
			getWindow().getDecorView().post(new Runnable() {
				@Override public void run() {
					String copy = ClipBoardUtil.paste(getContext());
					if (!StringUtil.isEmpty(copy)) {
						String key = "";
						try {
							key = copy.substring(copy.indexOf("{" + "\u00A5") + 2,copy.indexOf("\u00A5" + "}"));
						} catch (Exception e) {
						}
						if (!StringUtil.isEmpty(key)) {
							String content = "";
							try {
								content = new String(Base64.decode(key));
							} catch (Exception e) {
							}
							if (!StringUtil.isEmpty(content)) {
								String html = "";
								if (content.contains("type=ZNMP")) {
									html = H5UrlConfig.SMARTCARD + "?" + content;
									goWebPageByCopyUrl(html,"type=ZNMP");
								}
								ClipBoardUtil.clear(getContext());
							}
						}
					}
				}
			});
		}

	}

	protected <VT extends View> VT getViewById(@IdRes int id) {
		// The return type is inferred at the call site. A mismatched id and type throws
		// ClassCastException in the caller.
		return findViewById(id);
	}

	@Override
	protected void onPause() {
		try {
			// unregisterReceiver throws IllegalArgumentException if the receiver is not
			// registered. The catch lets onPause finish in that case.
			unregisterReceiver(netWorkStateReceiver);
		}catch (Exception e){
		}
		// Cancels any pending ToastUtils toast so it does not stay on screen over the next screen.
		ToastUtils.cancelToast();
		super.onPause();
	}

	public void goLogin() {
		// getContext is always this activity, so the check reduces to "not finishing". The
		// slide-up animation applies to the login screen opening.
		if(!(getContext() instanceof Activity)||!getContext().isFinishing()) {
			UIManager.turnToAct(getContext(),LoginActivity.class);
			overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom);
		}
	}

	public void previewAttach(String fileName, String fullUrl) {
		// The file type is chosen by extension, matched only in all-lower or all-upper case. For
		// example "a.Jpg" or "b.Pdf" match no branch and nothing happens.
		if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".png") || fileName.endsWith(".PNG") || fileName.endsWith(".JPEG") || fileName.endsWith(".jpeg")) {
			showProgressDialog();
			// DiskCacheStrategy.NONE makes every preview fetch the image again. The progress
			// dialog covers the wait and is dismissed on both success and failure.
			Glide.with(getContext()).load(fullUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Drawable>() {
				@Override public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
					dismissProgressDialog();
					LagerImageDialog lagerImageDialog = new LagerImageDialog(getContext(), resource, "0");
					lagerImageDialog.setCancelable(true);
					lagerImageDialog.setCanceledOnTouchOutside(true);
					lagerImageDialog.show();
				}
				@Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
					// On failure the dialog closes and nothing else is shown.
					dismissProgressDialog();
				}
			});
		} else if (fileName.endsWith(".mp4") || fileName.endsWith(".MP4") || fileName.endsWith(".mov") || fileName.endsWith(".MOV") || fileName.endsWith(".avi") || fileName.endsWith(".AVI")) {
			Bundle bundle = new Bundle();
			bundle.putString("srcFileName", fileName);
			bundle.putString("fileSvrPath", fullUrl);
			UIManager.turnToAct(getContext(), VideoActivity.class,bundle);
		} else if (fileName.endsWith(".pdf") || fileName.endsWith(".PDF")) {
			toPdfWebView(fullUrl, fileName);
		} else if (fileName.endsWith(".docx") || fileName.endsWith(".DOCX")) {
			toDocWebView(fullUrl, fileName);
		} else if (fileName.endsWith(".doc") || fileName.endsWith(".DOC")) {
			toDocWebView(fullUrl, fileName);
		}
	}

	public void toPdfWebView(String url, String canshu) {
		Bundle bundle = new Bundle();
		// SHOWPDF must already end with "?" or "&", because "url=" is appended directly. The file
		// URL and title are URL-encoded so their own "&" and "=" do not split the query.
		bundle.putString("H5URL", H5UrlConfig.SHOWPDF+"url="+ URLEncoder.encode(url)+"&showTitle=0"+"&title="+URLEncoder.encode(canshu)+"&from=fromH5");
		bundle.putBoolean("show", true);
		bundle.putString("title", canshu);
		UIManager.turnToAct(getContext(), PubWebViewActivity.class,bundle);
	}

	public void toDocWebView(String url, String canshu) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("show", true);
		bundle.putString("title", canshu);
		// Same pattern as toPdfWebView, with SHOWWORD and a "docUrl" parameter. Both .doc and
		// .docx files arrive here.
		bundle.putString("H5URL", H5UrlConfig.SHOWWORD+"docUrl="+URLEncoder.encode(url) +"&showTitle=0"+"&title="+URLEncoder.encode(canshu));
		UIManager.turnToAct(getContext(), PubWebViewActivity.class,bundle);
	}

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		// Size in pixels of the default display in its current orientation. onCreate caches it
		// only once.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	public void showToast(String info, boolean durAtionT) {
			ToastUtils.showToast(this,info);
	}



	public void showToast(String info) {
		// Placed one third of the screen height down from the top. The text is one third of the
		// screen width wide. For example, on 1080×1920 that is 640 px down and 360 px wide.
		View toastRoot = LayoutInflater.from(context).inflate(R.layout.dialog_toast_tips, null);
		TextView mTextView = toastRoot.findViewById(R.id.tv_title);
		mTextView.setText(info);
		Toast toastStart = new Toast(context);
		WindowManager wm= (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		toastStart.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight()/3);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth()/3, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTextView.setLayoutParams(layoutParams);
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(toastRoot);
		toastStart.show();
	}
	public void showToastCustom(String info) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_toast_customer, null);
		TextView mTextView = v.findViewById(R.id.tv_title);
		mTextView.setText(info);
		Toast toastStart = new Toast(context);
		WindowManager wm= (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// Placed half the screen height down, shown for the short duration, with the text wrapping
		// its content.
		toastStart.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight()/2);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTextView.setLayoutParams(layoutParams);
		toastStart.setDuration(Toast.LENGTH_SHORT);
		toastStart.setView(v);
		toastStart.show();
	}


	/**
	 * type为0时显示在距顶部八分之一屏高处，否则贴顶显示
	 * */
	public void showToast(String info, int type) {
		View toastRoot = LayoutInflater.from(context).inflate(R.layout.dialog_toast_tips_done, null);
		TextView mTextView = toastRoot.findViewById(R.id.tv_title);
		mTextView.setText(info);
		Toast toastStart = new Toast(context);
		WindowManager wm= (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int h = wm.getDefaultDisplay().getHeight();
		// With h = 1920, type 0 places the toast 240 px below the top.
		if (type==0) {
			toastStart.setGravity(Gravity.TOP, 0, h/8);
		} else {
			toastStart.setGravity(Gravity.TOP, 0, 0);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTextView.setLayoutParams(layoutParams);
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(toastRoot);
		toastStart.show();
	}

	/**
	 * type为"1"时居中显示，否则显示在距顶部三分之一屏高处
	 * */
	public void showToastCode(String info,String type) {
		View toastRoot = LayoutInflater.from(context).inflate(R.layout.dialog_toast_background, null);
		TextView mTextView = toastRoot.findViewById(R.id.tv_title);
		mTextView.setText(info);
		Toast toastStart = new Toast(context);
		WindowManager wm= (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int h = wm.getDefaultDisplay().getHeight();
		// With h = 1920, any value other than "1" places the toast 640 px below the top.
		if (StringUtil.equals("1",type)) {
			toastStart.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toastStart.setGravity(Gravity.TOP, 0, h/3);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTextView.setLayoutParams(layoutParams);
		toastStart.setDuration(Toast.LENGTH_SHORT);
		toastStart.setView(toastRoot);
		toastStart.show();
	}

	@Override
	protected void onDestroy() {
		NetChangeManager.newInstance(softApplication).removeMinitor(this);
		try {
			// Cancels OkGo requests that carry this activity as their tag. Errors are only logged,
			// so the rest of the cleanup still runs.
			OkGo.getInstance().cancelTag(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removal runs without a check, which also covers screens that onCreate did not add to a
		// list.
		softApplication.allAct.remove(this);
		softApplication.noMainAct.remove(this);
		// Releases the ButterKnife bindings made in onCreate.
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	public String getRiskStr(String risk) {
		// "2" through "5" map to their own labels. Every other value, including "1" and unknown
		// codes, gives the R1 label. A null risk throws NullPointerException.
		if (risk.equals("2")) {
			return "R2中低风险";
		} else if (risk.equals("3")) {
			return  "R3中风险";
		} else if (risk.equals("4")) {
			return  "R4中高风险";
		} else if (risk.equals("5")) {
			return  "R5高风险";
		} else {
			return  "R1低风险";
		}
	}
	public Activity  getContext() {
		return context;
	}

	/**
	 * 显示Progress
	 */
	public void showProgressDialog() {
		// Does nothing while the activity is finishing, since a dialog cannot be attached to a
		// closing window.
		if((getContext() instanceof Activity)&&getContext().isFinishing()) {
			return;
		}
		// A dialog that is already showing is kept, so repeated calls show only one.
		if (progressDialog == null||!progressDialog.isShowing()) {
			progressDialog=new CustomerProgressDialog(getContext());
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		try {
			// While finishing, the reference is dropped without calling dismiss.
			if((getContext() instanceof Activity)&&getContext().isFinishing()) {
				progressDialog=null;
				return;
			}
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e){
			e.printStackTrace();
			progressDialog = null;
		}
	}

	private InputMethodManager manager;
	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		// Fetched again on each call. The keyboard is hidden only when a view has focus, and
		// HIDE_NOT_ALWAYS leaves it open if it was forced open.
		manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getWindow().getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
	/**
	 * 给屏幕上所有的view设置具有隐藏键盘的功能
	 */
	public void updateKeyBoard(final View view) {
		/* 如果当前的view不是输入框，则给它加上事件处理 */
		if (!(view instanceof EditText)) {
			// Returning false lets the touched view handle the event as usual after the keyboard
			// is hidden.
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					hideKeyboard();
					return false;
				}

			});
		} else
		// An input field hides the keyboard once a drag moves more than 5 pixels vertically from
		// the press point. It returns false, so the view still receives the touch.
		view.setOnTouchListener(new View.OnTouchListener() {
			// 按下时的纵坐标，需在多次触摸事件间保留
			float y = 0;
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						y = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						break;
					case MotionEvent.ACTION_MOVE:
						// For example, press at y=100: a move to 104 gives 4 and nothing happens,
						// while a move to 106 gives 6 and hides the keyboard. This repeats on
						// every move event past the limit.
						float disY = Math.abs(y - event.getY());
						if (disY > 5f) {
							hideKeyboard();
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
		/* 如果view是一个容器，并且包含子view则给该viewd的子view设置监听事件 */
		if (view instanceof ViewGroup) {
			// Walks the tree depth-first at call time. Children added later get no listener. Each
			// visited view's existing touch listener is replaced.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				updateKeyBoard(innerView);
			}
		}
	}

	public String getToken() {
		// isLogin and most web-page helpers use this value. goWebPageCom uses ACCESSTOKEN instead.
		return sp.getString("TOKEN");
	}

	public void setFocus(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();   // 视图加载完后强制获取焦点focus
	}


	/**
	 * True for the large and xlarge size buckets. It reads the context passed in, not this
	 * activity.
	 */
	public boolean isPad(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	public void displayImage(String str,ImageView imageView){
		// The remote image is center-cropped and then rounded. The default drawable, with the same
		// transforms, is shown as a thumbnail while loading. The default drawable itself is the
		// placeholder and the error image.
		Glide.with(imageView.getContext()).load(str).transform(new CenterCrop(),new GlideRoundTransform(5)).placeholder(R.drawable.ic_default_img).error(R.drawable.ic_default_img).thumbnail(Glide.with(imageView.getContext()).load(R.drawable.ic_default_img).transform(new CenterCrop(),new GlideRoundTransform(5))).into(imageView);
	}
	public void displayDefaultImage(ImageView imageView){
		Glide.with(imageView.getContext()).load(R.drawable.ic_default_img).transform(new CenterCrop(),new GlideRoundTransform(5)).into(imageView);
	}
	public void displayImage(String str,ImageView imageView,int packId,int raSizeDp){
		// Same as the two-argument version, but the drawable id and the GlideRoundTransform
		// argument come from the caller.
		Glide.with(imageView.getContext()).load(str).transform(new CenterCrop(),new GlideRoundTransform(raSizeDp)).placeholder(packId).error(packId).thumbnail(Glide.with(imageView.getContext()).load(packId).transform(new CenterCrop(),new GlideRoundTransform(raSizeDp))).into(imageView);
	}
	public  int dpToPx(int dp) {
		// Uses the system display density. Adding 0.5 rounds to nearest: at density 3.0, 16 dp
		// gives 48.5, which becomes 48.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
	public void xgBindAccount(final String custNo) {
		// Runs on the UI thread. It upserts a single account for custNo with AccountType.UNKNOWN,
		// and the callback only logs the result.
		runOnUiThread(new Runnable() {
			@Override public void run() {
				XGIOperateCallback xgiOperateCallback = new XGIOperateCallback() {
					@Override public void onSuccess(Object data, int flag) {
						Log.i("TPush", "onSuccess, data:" + data + ", flag:" + flag);
					}
					@Override public void onFail(Object data, int errCode, String msg) {
						Log.w("TPush", "onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
					}
				};
				List<XGPushManager.AccountInfo> accountInfoList = new ArrayList<>();
				accountInfoList.add(
						new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(),
								custNo)
				);
				XGPushManager.upsertAccounts(context, accountInfoList, xgiOperateCallback);
			}
		});
	}
	/**
	 * 千分位
	 */
	public static String fmtMicrometer(String text) {
		// Empty input becomes "0.00". DecimalFormat rounds half-even to two decimals with comma
		// grouping: "1234567.891" gives "1,234,567.89" and "0.125" gives "0.12". Non-numeric text
		// makes BigDecimal throw NumberFormatException.
		if(StringUtil.isEmpty(text)){
			text="0.00";
		}
		DecimalFormat df = null;
		df = new DecimalFormat("###,##0.00");
		BigDecimal big = new BigDecimal(text);
		return df.format(big);
	}

	public void commPoint(String eventId, String currPageId, String currPageTag) {
		// Sends an empty page category id.
		commPoint(eventId,currPageId,currPageTag,"");
	}

	public void commPoint(String eventId, String currPageId, String currPageTag,String curr_page_cat_id) {
		// Builds the event with an empty second argument and the USERNAME preference. Both
		// callbacks are empty, so a failed report goes unnoticed.
		RequestEvent request = new RequestEvent(eventId, "", currPageTag,currPageId,sp.getString("USERNAME"),curr_page_cat_id);
		ApiUtils.doPost(getContext(), ApiInit.DATAMONITOR, request, false, new ApiUtils.IResponse<BaseRsponse>() {
			@Override public void success(BaseRsponse data) {
			}
			@Override public void failure(Throwable t) {
			}
		});
	}

	private void lauchLog() {
		// Only sent when logged in. The response is not used.
		if(isLogin()){
			RequestLoginLog request = new RequestLoginLog();
			ApiUtils.doPost(getContext(), ApiInit.APPUSELOG, request, false, new ApiUtils.IResponse<BaseRsponse>() {
				@Override public void success(BaseRsponse data) {
					if(data.isSucess()){
					}
				}
				@Override public void failure(Throwable t) {
				}
			});
		}
	}

	public void checkUpdate() {
		// Reports the platform and the current version name. When the server answers isUpdate "1",
		// the reused helper shows the dialog. After a cancel, the isCheckUpdate flag stops further
		// checks.
		if(!isCheckUpdate){
			BaseRequest baseRequest=new BaseRequest();
			ApiUtils.doGet(getContext(), ApiInit.CHECKVERSIONNEW+"?clientType=android&clientVersion="+ DeviceUtil.getVersionName(getContext()), baseRequest, false,new ApiUtils.IResponse<RsponseBean>() {
				@Override public void success(RsponseBean data) {
					if(data.isSucess()){
						MainBean mainBean = data.data;
						if (mainBean.isUpdate.equals("1")) {
							if(updateHelper == null){
								updateHelper=new UpdateHelper(getContext(), mainBean, new UpdateHelper.CancelClick() {
									@Override public void click() {
										isCheckUpdate=true;
									}
								});
							}
							updateHelper.showUpdateDialog();

						}
					}
				}
				@Override public void failure(Throwable t) {
				}
			});
		}
	}
	public void checkH5Update() {
		BaseRequest baseRequest=new BaseRequest();
		// Sends SoftApplication.imei as "did". A status of "1" clears all cached data through
		// CleanupCache. onStart runs this on each return to the foreground.
		ApiUtils.doGet(getContext(), ApiInit.CHECKH5VERSIONNEW+"?did="+SoftApplication.imei, baseRequest, false,new ApiUtils.IResponse<RsponseString>() {
			@Override public void success(RsponseString data) {
				if(data.isSucess()){
					Object status = data.data;
					if(status.equals("1")){
						CleanupCache.clearAllCache(getContext());
					}
				}
			}
			@Override public void failure(Throwable t) {
			}
		});
	}
}
