/*
 * Hosts the app's H5 pages in an X5 web view and gives those pages a native bridge named
 * "android_app". init() sets up the view. It installs a chrome client for full-screen video, the
 * title, and file choosers, and a page client that drives the progress dialog and records the
 * current URL. Most bridge methods parse a JSON argument into MainBean, do native work such as
 * permissions, pickers, uploads, sharing or location, and reply by evaluating a named JavaScript
 * function through load or loadError. Flows that leave for another activity store their callback
 * name in a public field. The host activity must forward onActivityResult here so the matching
 * request code can finish the pending reply.
 */
package com.seldanix.mobile.custom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.MainActivity;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.activity.pub.ClipImageActivity;
import com.seldanix.mobile.activity.pub.LargeImageActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.custom.fingerprint.FingerprintCallback;
import com.seldanix.mobile.custom.fingerprint.FingerprintVerifyManager;
import com.seldanix.mobile.dialog.CustomerProgressDialog;
import com.seldanix.mobile.dialog.LagerImageDialog;
import com.seldanix.mobile.dialog.SelectAuthWindow;
import com.seldanix.mobile.dialog.SelectPicWindow;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.GsonSingle;
import com.seldanix.mobile.network.bean.CodeBean;
import com.seldanix.mobile.network.bean.ContactBean;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.bean.OcrBean;
import com.seldanix.mobile.network.request.RequestAuth;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.util.AndroidBug5497Workaround;
import com.seldanix.mobile.util.BitmapUtil;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.FileUtils;
import com.seldanix.mobile.util.PhoneUtils;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.util.ToastUtils;
import com.seldanix.mobile.util.Utils;
import com.seldanix.mobile.util.WeChatPresenter;
import com.seldanix.mobile.wxapi.ShareCardPopWindow;
import com.seldanix.mobile.wxapi.SharePopWindow;
import com.seldanix.mobile.wxapi.ShareWeixinFriend;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.VideoActivity;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import top.zibin.luban.Luban;

public class MyWebView extends WebView {
    /**
     * Full-screen video view currently shown in the root layout. Both onShowCustomView and
     * onHideCustomView use non-null here as the "in full screen" flag.
     */
    public View mCustomView;
    /**
     * Kept from onShowCustomView so that leaving full screen can tell the engine the custom view
     * is gone.
     */
    public IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Must be set with setRoot before any video goes full screen, because onShowCustomView adds
     * the video and the back arrow to it directly.
     */
    RelativeLayout mFrameLayout;
    /**
     * Optional bar whose visibility faceRecognitionShow toggles. While it is null, those calls
     * change nothing.
     */
    View ll_title_baidu;
    /**
     * Optional title view filled from onReceivedTitle. While it is null, titles are ignored.
     */
    TextView tv_title;
    /**
     * This field and the next three are copied from the JSON of upLoadFile. The UPFILECODE branch
     * of onActivityResult and the picker upload both reuse them, so each upload goes to the most
     * recently requested url with those headers.
     */
    public String mgrCode;
    public String url;
    public String Authorization;
    public String userId;
    /**
     * Back arrow laid over a full-screen video. Clicking it runs onHideCustomView, which also
     * removes it.
     */
    ImageView imageView;
    /**
     * Hosting activity. Both constructors cast the context to Activity, so the view must be
     * created with an Activity context.
     */
    Activity mContext;
    /**
     * file URI where the camera intents built in take() write their photo. onActivityResultAboveL
     * returns it when the result carries no usable data.
     */
    private Uri imageUri;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Raw type on purpose: the same callback is given a Uri[] on Lollipop and later and a single
     * Uri before that (see onActivityResult).
     */
    private ValueCallback mUploadMessage;
    /**
     * Request code shared by every file-chooser flow. It must stay distinct from the custom codes
     * below, or one result would be handled twice.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Last fix read by getLocation. It is a field, so it outlives a single call.
     */
    Location location = null;

    /**
     * 自定义回调方法下标
     */
    public int UPFILECODE = 10001;
    /**
     * Each pair holds a request code and the name of the JavaScript function that receives the
     * outcome. Each new bridge call overwrites the name, so only the latest request of a kind gets
     * a reply.
     */
    public String UPFILECALLBACK = "";
    public int OPENFILECODE = 10011;
    public String OPENFILECALLBACK = "";
    public int CAMERACODE = 10012;
    public String CAMERACALLBACK = "";
    public int PICTURECODE = 10013;
    public String PICTURECALLBACK = "";
    /**
     * Same value as PICTURECODE. onActivityResult never tests PICTURECODE, so any result with this
     * value is handled as a cropped head picture.
     */
    public int HEADPICTURECODE = 10013;
    public String HEADPICTURECALLBACK = "";
    public int SCANCODE = 10014;
    public String SCANCALLBACK = "";
    public int IDCODE = 10015;
    public String IDCALLBACK = "";
    public int BANKCODE = 10016;
    public String BANKCALLBACK = "";
    public int NCCODE = 10017;
    public String NCCALLBACK = "";
    public int PPCODE = 10018;
    public String PPCALLBACK = "";
    public int GATCODE = 10019;
    public String GATCALLBACK = "";
    /**
     * One dialog instance shared by every flow. showProgressDialog creates it and
     * dismissProgressDialog clears it.
     */
    public CustomerProgressDialog progressDialog;
    /**
     * When false, page loads start without the progress dialog. Only the three-argument
     * constructor can change it.
     */
    boolean showLoading = true;
    /**
     * When true, goLogin does nothing, so the main screen's web view never triggers a login
     * redirect.
     */
    boolean isMainAct = false;


    /**
     * Used when the view is inflated from a layout. It keeps showLoading true and isMainAct false.
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = (Activity) context;
        init();
    }

    /**
     * Programmatic constructor. The flags are assigned before init() because the page client
     * installed there reads showLoading.
     */
    public MyWebView(Context context, boolean showLoading, boolean isMainAct) {
        super(context);
        this.mContext = (Activity) context;
        this.showLoading = showLoading;
        this.isMainAct = isMainAct;
        init();
    }

    /**
     * Root that receives full-screen video views. See mFrameLayout.
     */
    public void setRoot(RelativeLayout root) {
        mFrameLayout = root;
    }

    public void setLl_title_baidu(View ll_title_baidu) {
        this.ll_title_baidu = ll_title_baidu;
    }

    public void setTv_title(TextView tv_title) {
        this.tv_title = tv_title;
    }

    /**
     * Calls the page's global appShowListen function, which the page is expected to define.
     */
    public void onBackFor() {
        loadUrl("javascript:appShowListen()");
    }

    /**
     * Configures rendering, storage, caching and JavaScript, registers the bridge, and installs
     * both clients. The constructors call it once. Calling it again would register the bridge and
     * clients a second time.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void init() {
        // An initial scale of 100 means 100 percent, so the page is not scaled on first layout.
        this.setInitialScale(100);
        // 取消滚动条
        this.setHorizontalScrollBarEnabled(false);
        this.setBackgroundColor(Color.TRANSPARENT); //设置背景色
        // The alpha range is 0 to 255. Zero hides the background drawable completely, so whatever
        // is behind the view shows through transparent page areas.
        this.getBackground().setAlpha(0); //设置填充透明度 范围：0-255

        this.getSettings().setDatabaseEnabled(true);
        this.getSettings().setBuiltInZoomControls(false);
        this.getSettings().setDisplayZoomControls(false);
        this.getSettings().setSupportZoom(false);

        // 提高WebView内容的渲染优先级
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Context.getDir creates or opens a directory private to the app, so web databases stay in
        // app storage.
        getSettings().setDatabasePath(mContext.getDir("database", Context.MODE_PRIVATE).getPath());
        // 支持屏幕适配
        this.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        this.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // 开启 DOM storage API 功能
        getSettings().setDomStorageEnabled(true);
        //设置缓存模式
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        this.getSettings().setPluginState(WebSettings.PluginState.ON);

        this.getSettings().setJavaScriptEnabled(true);

        // Content and file URLs may be opened, while the two lines below stop scripts loaded from
        // file URLs from reading other files or origins.
        this.getSettings().setAllowContentAccess(true);
        // 不允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        this.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // 不允许通过file url加载的Javascript读取其他的本地文件
        this.getSettings().setAllowFileAccessFromFileURLs(false);
        this.getSettings().setAllowFileAccess(true); // 可以读取文件

        // Appends a marker to the default user agent with no separator, so page script can detect
        // that it runs inside the app.
        this.getSettings().setUserAgentString(this.getSettings().getUserAgentString().concat("hywin_webkit"));
        this.getSettings().setGeolocationEnabled(true);

        this.getSettings().setAppCacheEnabled(true); // 是否使用缓存
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache.
        this.getSettings().setAppCacheMaxSize(8 * 1024 * 1024); // 缓存最大8m
        this.requestFocus();
        this.getSettings().setBlockNetworkImage(false);//不阻止网络图片加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is on only for builds whose manifest marks them
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(getSettings().getMixedContentMode());
        }
        // The X5 extension exists only when the X5 core is loaded. On the system fallback these
        // video settings are skipped.
        if (getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true); // true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", false); // false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 1); // 1：以页面内开始播放，2：以全屏开始播放
            try {
                // Errors here are swallowed, so a core without "setVideoParams" keeps its default
                // video behaviour.
                getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            } catch (Exception e) {

            }
        }
        this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposes every @JavascriptInterface method of JSObject to page script as
        // window.android_app.
        this.addJavascriptInterface(new JSObject(), "android_app");
        this.setWebChromeClient(new WebChromeClient() {
            // If a custom view is already up, the new one is refused at once through its callback.
            // Otherwise the video and a back arrow are added to the root, the web view is hidden,
            // and the activity is forced to landscape.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                } else {
                    mCustomView = view;
                    mFrameLayout.addView(mCustomView);
                    imageView = new ImageView(getContext());
                    imageView.setImageResource(R.drawable.ic_back);
                    // 15dp becomes pixels by density. For example, at density 3.0 the arrow gets
                    // 45 px of padding on each side.
                    int i = DeviceUtil.dip2px(getContext(), 15f);
                    imageView.setPadding(i, i, i, i);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onHideCustomView();
                        }
                    });
                    mFrameLayout.addView(imageView);
                    mCustomViewCallback = callback;
                    setVisibility(View.GONE);
                    mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            // 视频播放退出全屏会被调用的
            @Override
            public void onHideCustomView() {
                // Visibility is restored before the check, so the web view reappears even when no
                // custom view was showing. When one was, it is removed with its arrow, the engine
                // is told, and the activity returns to portrait rather than to its earlier
                // orientation.
                setVisibility(View.VISIBLE);
                if (mCustomView == null) { //不是全屏播放状态
                    return;
                } else {
                    mCustomView.setVisibility(View.GONE);
                    mFrameLayout.removeView(mCustomView);
                    mFrameLayout.removeView(imageView);
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomView = null;
                    mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    super.onHideCustomView();
                }


            }

            public void onProgressChanged(WebView webView, int n) {
                super.onProgressChanged(webView, n);
            }

            // The title is taken from the current history item rather than from the string
            // argument. If the item is missing, nothing changes.
            public void onReceivedTitle(WebView webView, String string) {
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();//当前页面
                if (webHistoryItem != null) {
                    if (tv_title != null)
                        tv_title.setText(webHistoryItem.getTitle());
                }
            }

            // This method and the next two are not overrides. Older engines call them by name for
            // file inputs. Each one asks for storage read permission, cancels any earlier pending
            // callback with null so that input is not left waiting, then opens a content chooser
            // under FILECHOOSER_RESULTCODE.
            public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
                SoulPermission.getInstance().checkAndRequestPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {

                                if (mUploadMessage != null) {
                                    mUploadMessage.onReceiveValue(null);
                                }
                                mUploadMessage = uploadMsg;
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("*/*");
                                mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                ToastUtils.show(mContext, "获取权限失败");
                            }
                        });
            }

            public void openFileChooser(final ValueCallback uploadMsg, final String acceptType) {
                SoulPermission.getInstance().checkAndRequestPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {

                                if (mUploadMessage != null) {
                                    mUploadMessage.onReceiveValue(null);
                                }
                                mUploadMessage = uploadMsg;
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                                mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                ToastUtils.show(mContext, "获取权限失败");
                            }
                        });
            }

            // The capture hint is not used. Only acceptType narrows the chooser.
            public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
                SoulPermission.getInstance().checkAndRequestPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {

                                if (mUploadMessage != null) {
                                    mUploadMessage.onReceiveValue(null);
                                }
                                mUploadMessage = uploadMsg;
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                                mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                ToastUtils.show(mContext, "获取权限失败");
                            }
                        });
            }

            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {

                SoulPermission.getInstance().checkAndRequestPermissions(
                        Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                if (mUploadMessage != null) {
                                    mUploadMessage.onReceiveValue(null);
                                }

                                // Stored in mUploadMessage as well. If the camera route sets
                                // mUploadCallbackAboveL, onActivityResult clears both when the
                                // result arrives.
                                mUploadMessage = filePathCallback;
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                                    i.setType(fileChooserParams.getAcceptTypes()[0]);
                                } else {
                                    i.setType("*/*");
                                }

                                if (i.getType().equals("image/*")) {
                                    mUploadCallbackAboveL = filePathCallback;
                                    take();
                                } else {
                                    mUploadCallbackAboveL = null;
                                    mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                                }
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                ToastUtils.show(mContext, "获取权限失败");
                            }
                        });

                return true;
            }
        });
        this.setWebViewClient(new WebViewClient() {
            // Shows the progress dialog at each page start unless loading is disabled or the
            // activity is finishing. A failure to show is only logged.
            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                try {

                    if (showLoading && !mContext.isFinishing()) {
                        showProgressDialog(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stores the finished URL under "currentUrl" in the app's shared preferences, then
            // closes the dialog opened in onPageStarted.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SoftApplication.softApplication.sp.putString("currentUrl", url);
                try {
                    dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Prepares a photo file named IMG_ plus the current milliseconds in the public Pictures/MyApp
     * directory. It then opens a chooser that lists a generic content picker plus one explicit
     * capture intent per installed camera activity, each told to write to imageUri.
     */
    private void take() {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                , "MyApp");
        // The directory may not exist yet. mkdirs creates any missing parents, and its result is
        // not checked.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");

        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = mContext.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            // Setting an explicit component makes each camera app its own entry in the chooser
            // instead of one generic capture entry.
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);

        }

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooserIntent = Intent.createChooser(i, "请选择上传方式");
        // EXTRA_INITIAL_INTENTS places the camera intents ahead of the content picker in the same
        // chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        mContext.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Turns a chooser result into the Uri[] the newer callback expects. It returns early unless
     * the code matches and a newer callback is waiting. A cancelled result sends null so the input
     * can be used again.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            // A camera that wrote to EXTRA_OUTPUT may return no intent. In that case the prepared
            // imageUri is the answer.
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select pickers report items through ClipData. For example, two chosen
                // files give a two-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A data string replaces the ClipData array when both are present, leaving a
                // single URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }

            // An OK result with neither data nor clips falls back to imageUri, on the assumption
            // that the camera wrote there.
            if (results != null) {
                mUploadCallbackAboveL.onReceiveValue(results);
                mUploadCallbackAboveL = null;
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                mUploadCallbackAboveL = null;
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }


    /**
     * Public so the host activity can forward its results. It must be called for the file chooser
     * and for every custom request code below. The first block settles file inputs. The second
     * block runs independently and handles the bridge request codes when the result is OK with
     * data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Camera-route results go to onActivityResultAboveL. Both callbacks are then cleared,
            // so a later chooser starts clean.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
                mUploadCallbackAboveL = null;
                mUploadMessage = null;
                return;
            }

            // Both a cancelled result and a missing intent count as no file and answer the input
            // with null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (result == null) {
                // This path relies on mUploadMessage having been set by the chooser that produced
                // this request code.
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }

            // The content URI is resolved to a file path and re-wrapped as a file URI. If no path
            // can be resolved, the input gets null.
            String path = FileUtils.getPath(mContext, result);
            if (TextUtils.isEmpty(path)) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }

            Uri uri = Uri.fromFile(new File(path));
            // The same raw callback carries Uri[] on Lollipop and later and Uri before. Sending
            // the wrong shape would fail inside the engine.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessage.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadMessage.onReceiveValue(uri);
            }
            mUploadMessage = null;
        }

        {
            // This block is not an else of the one above. It runs for every request code, but
            // FILECHOOSER_RESULTCODE matches none of its branches.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                if (requestCode == OPENFILECODE) {
                    // LFilePicker returns the chosen paths under "paths". openFile starts it in
                    // single mode, so only the first path is sent, as MainBean("00", path, 0).
                    List<String> list = intent.getStringArrayListExtra("paths");
                    load(OPENFILECALLBACK, new MainBean("00", list.get(0), 0));
                } else if (requestCode == UPFILECODE) {
                    // Uploads every returned file as a multipart form: all files under the key
                    // "files" plus mgrCode. The Authorization and userId headers are the values
                    // stored by upLoadFile.
                    List<String> list = intent.getStringArrayListExtra("paths");

                    List<File> files = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        files.add(new File(list.get(i)));
                    }
                    HttpParams param = new HttpParams();
                    param.put("mgrCode", mgrCode);
                    showProgressDialog(mContext);
                    // The tag is this web view, so a cancel by the view's tag would stop the
                    // upload.
                    OkGo.<String>post(url)
                            .tag(this)
                            .isMultipart(true)//强制使用多部分表单上传
                            .headers("Authorization", Authorization)
                            .headers("userId", userId)
                            .params(param)
                            .addFileParams("files", files) //这里支持一个key传多个文件
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    dismissProgressDialog();
                                    // Each double quote is prefixed with a backslash so the body
                                    // can sit inside a JavaScript string literal. For example,
                                    // {"a":1} becomes {\"a\":1} and is passed as "{\"a\":1}".
                                    String bean = response.body().replaceAll("[\"]", "\\\\$0");
                                    loadUrl("javascript:" + UPFILECALLBACK + "(\"" + bean + "\")");
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    dismissProgressDialog();
                                }


                            });
                } else if (requestCode == SCANCODE) {

                } else if (requestCode == IDCODE) {

                } else if (requestCode == BANKCODE) {

                } else if (requestCode == NCCODE) {

                } else if (requestCode == PPCODE) {

                } else if (requestCode == GATCODE) {

                } else if (requestCode == HEADPICTURECODE) {
                    // ClipImageActivity returns the cropped image as the result URI. It is
                    // converted to a path, then sent as a "data:image/jpeg;base64," URL, but only
                    // if a head-picture callback name was recorded.
                    Uri uri = intent.getData();
                    if (uri != null) {
                        String cropImagePath = FileUtils.getPath(mContext, uri);
                        if (StringUtil.isNotEmpty(HEADPICTURECALLBACK))
                            load(HEADPICTURECALLBACK, new MainBean("00", "data:image/jpeg;base64," + BitmapUtil.imageToBase64(cropImagePath), 0));

                    }
                }
            }
        }
    }

    /**
     * java调用js方法(回传状态码)
     */
    private void loadError(String methodName, String code) {
        // Posting runs the call on the view's UI thread whatever thread the bridge used. The
        // CodeBean JSON is escaped like every reply, then passed as one string argument to the
        // function named methodName.
        post(new Runnable() {
            @Override
            public void run() {
                String bean = GsonSingle.getGson().toJson(new CodeBean(code)).replaceAll("[\"]", "\\\\$0");
                loadUrl("javascript:" + methodName + "(\"" + bean + "\")");
            }
        });


    }

    /**
     * java调用js方法(回传状态码和动作)
     */
    private void loadError(String methodName, String code, String action) {
        // Same as the two-argument form, but the CodeBean also carries an action string. The share
        // prepared callbacks use it to pass their result.
        post(new Runnable() {
            @Override
            public void run() {
                String bean = GsonSingle.getGson().toJson(new CodeBean(code, action)).replaceAll("[\"]", "\\\\$0");
                loadUrl("javascript:" + methodName + "(\"" + bean + "\")");
            }
        });


    }

    /**
     * java调用js方法(有参数)
     */
    private void load(String methodName, MainBean bean) {
        // Used for every successful reply. The MainBean becomes JSON, its quotes are escaped, and
        // it is passed as one quoted string to the page function named methodName, which must
        // exist in the page's global scope.
        post(new Runnable() {
            @Override
            public void run() {
                String b = GsonSingle.getGson().toJson(bean).replaceAll("[\"]", "\\\\$0");
                loadUrl("javascript:" + methodName + "(\"" + b + "\")");

            }
        });


    }

    /**
     * Bridge object registered as "android_app". Most methods take a JSON string parsed into
     * MainBean, whose "callback" field names the reply function. Bridge methods can be invoked off
     * the UI thread, which is why view and activity work below goes through runOnUiThread or post.
     */
    class JSObject {
        /**
         * Longitude and latitude as strings, kept between getLocation calls and read inside the
         * posted reply.
         */
        String lng = "";
        String lat = "";

        /**
         * 获取高度
         */
        @JavascriptInterface
        public void resize(final float height) {
            // The height arrives in CSS pixels and is multiplied by the display density. For
            // example, 300 at density 3.0 gives 900 px, with the width set to the full screen
            // width. LinearLayout params fit a LinearLayout parent.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
                }
            });

        }

        /**
         * 设备信息
         */
        @JavascriptInterface
        public void getDevice(String callback) {
            // Replies "00" with, in order: the platform name, OS release, app version name, the
            // stored IMEI, brand and model joined by two spaces, and the IMEI again.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    load(bean.callback,
                            new MainBean("00",
                                    "Android",
                                    Build.VERSION.RELEASE,
                                    DeviceUtil.getVersionName(mContext),
                                    SoftApplication.imei,
                                    Build.BRAND + "  " + Build.MODEL,
                                    SoftApplication.imei));
                }
            });

        }

        /**
         * 跳到登录页面
         */
        @JavascriptInterface
        public void goLogin() {
            // ApiUtils.relogin works as a latch, so when several pages call this at once only the
            // first opens the login screen. All other activities are then finished. The main
            // activity's web view is excluded.
            if (!isMainAct && !ApiUtils.relogin) {
                dismissProgressDialog();
                ApiUtils.relogin = true;
                UIManager.turnToAct(mContext, LoginActivity.class);
                SoftApplication.softApplication.finishAllAct();
            }
        }

        /**
         * 获取token
         */
        @JavascriptInterface
        public void getToken(String callback) {
            // With a stored TOKEN, replies "00" with token, Chinese name, mobile, email and
            // username from shared preferences. With an empty token, replies code "99" so the page
            // can treat the user as logged out.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtil.isNotEmpty(SoftApplication.softApplication.sp.getString("TOKEN"))) {
                        load(bean.callback,
                                new MainBean("00",
                                        SoftApplication.softApplication.sp.getString("TOKEN"),
                                        SoftApplication.softApplication.sp.getString("CNNAME"),
                                        SoftApplication.softApplication.sp.getString("MOBILE"),
                                        SoftApplication.softApplication.sp.getString("EMAIL"),
                                        SoftApplication.softApplication.sp.getString("USERNAME"),
                                        false
                                ));
                    } else {
                        loadError(bean.callback, "99");
                    }
                }
            });

        }
        /**
         * 回到token页
         */
        @JavascriptInterface
        public void jumpTokerPage() {
            // Resets MainActivity.current to 0 and finishes every activity except the main one.
            MainActivity.current=0;
            SoftApplication.softApplication.finishAllnoMainAct();

        }

        /**
         * 获取顶部偏移量
         */
        @JavascriptInterface
        public void getTopOffset(String callback) {
            // Replies with DeviceUtil.getH5StatusBarHeight so the page can offset content below
            // the status bar.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    load(bean.callback,
                            new MainBean("00", DeviceUtil.getH5StatusBarHeight(mContext)));
                }
            });

        }

        /**
         * 获取地址定位
         */
        @JavascriptInterface
        public void getLocation(final String callback) {
            // After both location permissions, picks the network provider if enabled, otherwise
            // GPS. It reads only the last known fix and never requests a new one. Any failure to
            // read the fix replies "99". Otherwise it replies "00" with longitude, then latitude.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                            String provider = "";
                            List<String> prodiverlist = locationManager.getProviders(true);
                            if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
                                provider = LocationManager.NETWORK_PROVIDER;
                            } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
                                provider = LocationManager.GPS_PROVIDER;
                            } else {
                                ToastUtils.show(mContext, "没有可用的位置提供器");
                            }
                            //获取Location
                            if (!provider.isEmpty()) {
                                // A repeated permission check that returns without replying if
                                // neither location permission is granted.
                                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                location = locationManager.getLastKnownLocation(provider);

                            } else {
                                ToastUtils.show(mContext, "获取失败");
                                loadError(bean.callback, "99");
                            }
                            // getLastKnownLocation can return null. The resulting exception is
                            // caught, so a device with no cached fix gets code "99".
                            try {
                                lng = location.getLongitude() + "";
                                lat = location.getLatitude() + "";
                            } catch (Exception e) {
                                loadError(bean.callback, "99");
                                return;
                            }
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    load(bean.callback, new MainBean("00",
                                            lng,
                                            lat
                                    ));
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    }
            );

        }

        @JavascriptInterface
        public void speech(final String callback) {
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
        }


        /**
         * Runs AndroidBug5497Workaround.assistActivity for the host activity on the UI thread.
         */
        @JavascriptInterface
        public void inputCompat() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AndroidBug5497Workaround.assistActivity(mContext);
                }
            });

        }

        @JavascriptInterface
        public void speaker(String callback) {
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
        }

        /**
         * 清除所有缓存
         */
        @JavascriptInterface
        public void clearWebCache() {
            // The true argument also deletes disk cache files, not just memory.
            clearCache(true);
        }

        /**
         * 刷新页面
         */
        @JavascriptInterface
        public void webRefresh() {
            // Reloads the current page. onPageStarted then shows the progress dialog again.
            reload();
        }

        /**
         * 打开文件
         */

        @JavascriptInterface
        public void openFile(final String callback) {

            // The try block absorbs a null bean, which Gson returns for a null or empty argument.
            // The picked file is reported later from onActivityResult under OPENFILECODE.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            try {
                OPENFILECALLBACK = bean.callback;
            } catch (Exception e) {
            }

            SoulPermission.getInstance().checkAndRequestPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            // Single-selection mode. onActivityResult reads only the first
                            // returned path.
                            new LFilePicker()
                                    .withActivity(mContext)
                                    .withRequestCode(OPENFILECODE)
                                    .withTitle("选择文件")
                                    .withMutilyMode(false)
                                    .withFileFilter(new String[]{""})
                                    .start();
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    });


        }

        /**
         * 拍照、选择照片
         */
        @JavascriptInterface
        public void imagePicker(final String callback) {
            // With type "camera", takes one photo. Otherwise opens a multi-picker limited to
            // bean.max images. Either way the images are compressed on an I/O thread,
            // Base64-encoded, and sent as "00" with the first image plus the list.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            if (bean.type.equals("camera")) {
                                CAMERACALLBACK = bean.callback;
                                // The photo name is a second-resolution timestamp in
                                // yyyyMMddHHmmss form.
                                final String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                                final boolean isCopyInDCIM = false;
                                post(new Runnable() {
                                    @Override
                                    public void run() {

                                        ImagePicker.takePhoto(mContext, name, isCopyInDCIM, new OnImagePickCompleteListener() {
                                            @Override
                                            public void onImagePickComplete(ArrayList<ImageItem> images) {
                                                List<File> photos = new ArrayList<>();
                                                for (int i = 0; i < images.size(); i++) {
                                                    photos.add(new File(images.get(i).path));
                                                }
                                                showProgressDialog(mContext);
                                                // observeOn(Schedulers.io()) moves the map step,
                                                // compression and encoding off the UI thread. load
                                                // posts the reply back, so the JavaScript call still
                                                // runs on the UI thread.
                                                Flowable.just(photos)
                                                        .observeOn(Schedulers.io())
                                                        .map(new Function<List<File>, List<File>>() {
                                                            @Override
                                                            public List<File> apply(List<File> files) throws Exception {
                                                                // Luban's ignoreBy takes kilobytes, so files under
                                                                // 2048 KB (2 MB) are copied without compression into
                                                                // the directory from getPath().
                                                                List<File> imgFiles = Luban.with(mContext)
                                                                        .ignoreBy(1024 * 2)
                                                                        .setTargetDir(getPath())
                                                                        .load(files)
                                                                        .get();
                                                                String[] sl = new String[20];
                                                                for (int i = 0; i < imgFiles.size(); i++) {
                                                                    sl[i] = BitmapUtil.imageToBase64(imgFiles.get(i).getPath());
                                                                }
                                                                load(CAMERACALLBACK, new MainBean("00", BitmapUtil.imageToBase64(imgFiles.get(0).getPath()), sl));
                                                                dismissProgressDialog();

                                                                return imgFiles;
                                                            }
                                                        })
                                                        .onErrorReturn(new Function<Throwable, List<File>>() {
                                                            @Override
                                                            public List<File> apply(Throwable throwable) throws Exception {
                                                                dismissProgressDialog();

                                                                return null;
                                                            }
                                                        })
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe();
                                            }
                                        });
                                    }
                                });
                            } else {
                                PICTURECALLBACK = bean.callback;
                                post(new Runnable() {
                                    @Override
                                    public void run() {

                                        ImagePicker.withMulti(new WeChatPresenter())
                                                .setMaxCount(Integer.parseInt(bean.max))//设置最大选择图片数目(默认为1，单选)
                                                .setColumnCount(4)//设置列数(默认动态生成)
                                                .filterMimeTypes(MimeType.MP4)//设置展示类型(默认展示图片+视频,如果传入过滤类型,则展示传入的类型)
                                                .showCamera(true)//设置是否显示拍摄按钮(默认显示)
                                                .setPreview(true)  //设置是否显示预览按钮(默认显示)
                                                .setSinglePickImageOrVideoType(true)//设置单选状态下图片选择或视频选择(仅单选模式下生效)
                                                .setSinglePickWithAutoComplete(false)//设置在单选状态下点击后立即提交（默认不开启）
                                                .setOriginal(true)//设置是否支持原图功能(默认关闭)
                                                .setDefaultOriginal(false)//设置显示选择原图,并且原图是否被选中
                                                .setSelectMode(0)//设置图片选择模式(多选or单选)
                                                .setLastImageList(null)//设置上次选择过的图片集合(用于再次打开，仍可回显)
                                                .setShieldList(null)//屏蔽已选图
                                                .pick(mContext, new OnImagePickCompleteListener() {
                                                    /**
                                                     * 图片选择回调
                                                     *
                                                     * @param images
                                                     */
                                                    @Override
                                                    public void onImagePickComplete(ArrayList<ImageItem> images) {
                                                        List<File> photos = new ArrayList<>();
                                                        for (int i = 0; i < images.size(); i++) {
                                                            photos.add(new File(images.get(i).path));
                                                        }
                                                        showProgressDialog(mContext);
                                                        Flowable.just(photos)
                                                                .observeOn(Schedulers.io())
                                                                .map(new Function<List<File>, List<File>>() {
                                                                    @Override
                                                                    public List<File> apply(List<File> files) throws Exception {
                                                                        List<File> imgFiles = Luban.with(mContext)
                                                                                .ignoreBy(1024 * 2)
                                                                                .setTargetDir(getPath())
                                                                                .load(files)
                                                                                .get();
                                                                        // One Base64 string per compressed image. For
                                                                        // example, three picked photos give a three-element
                                                                        // array plus the first image repeated as the main
                                                                        // value.
                                                                        String[] sl = new String[imgFiles.size()];
                                                                        for (int i = 0; i < imgFiles.size(); i++) {
                                                                            sl[i] = BitmapUtil.imageToBase64(imgFiles.get(i).getPath());
                                                                        }
                                                                        load(PICTURECALLBACK, new MainBean("00", BitmapUtil.imageToBase64(imgFiles.get(0).getPath()), sl));
                                                                        dismissProgressDialog();

                                                                        return imgFiles;
                                                                    }
                                                                })
                                                                .onErrorReturn(new Function<Throwable, List<File>>() {
                                                                    @Override
                                                                    public List<File> apply(Throwable throwable) throws Exception {
                                                                        dismissProgressDialog();

                                                                        return null;
                                                                    }
                                                                })
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe();

                                                    }
                                                });
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    }
            );


        }

        /**
         * 选择头像
         */
        @JavascriptInterface
        public void headImagePicker(String callback) {
            // After camera and storage permission, a SelectPicWindow offers the gallery (index 0,
            // one image) or the camera. Either result goes to ClipImageActivity under
            // HEADPICTURECODE, and onActivityResult sends the cropped image to
            // HEADPICTURECALLBACK.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            HEADPICTURECALLBACK = bean.callback;
                            post(new Runnable() {
                                @Override
                                public void run() {

                                    new SelectPicWindow(getContext(), new SelectPicWindow.TypeClick() {
                                        @Override
                                        public void click(int index) {
                                            if (index == 0) {
                                                ImagePicker.withMulti(new WeChatPresenter())
                                                        .setMaxCount(1)//设置最大选择图片数目(默认为1，单选)
                                                        .setColumnCount(4)//设置列数(默认动态生成)
                                                        .filterMimeTypes(MimeType.MP4)//设置展示类型(默认展示图片+视频,如果传入过滤类型,则展示传入的类型)
                                                        .showCamera(false)//设置是否显示拍摄按钮(默认显示)
                                                        .setPreview(true)  //设置是否显示预览按钮(默认显示)
                                                        .setSinglePickImageOrVideoType(true)//设置单选状态下图片选择或视频选择(仅单选模式下生效)
                                                        .setSinglePickWithAutoComplete(false)//设置在单选状态下点击后立即提交（默认不开启）
                                                        .setOriginal(true)//设置是否支持原图功能(默认关闭)
                                                        .setDefaultOriginal(false)//设置显示选择原图,并且原图是否被选中
                                                        .setSelectMode(0)//设置图片选择模式(多选or单选)
                                                        .setLastImageList(null)//设置上次选择过的图片集合(用于再次打开，仍可回显)
                                                        .setShieldList(null)//屏蔽已选图
                                                        .pick(mContext, new OnImagePickCompleteListener() {
                                                            /**
                                                             * 图片选择回调
                                                             *
                                                             * @param images
                                                             */
                                                            @Override
                                                            public void onImagePickComplete(ArrayList<ImageItem> images) {
                                                                Intent intent = new Intent();
                                                                intent.setClass(mContext, ClipImageActivity.class);
                                                                intent.setData(Uri.fromFile(new File(images.get(0).path)));
                                                                mContext.startActivityForResult(intent, HEADPICTURECODE);

                                                            }
                                                        });

                                            } else {
                                                // Unlike imagePicker's camera route, this photo is
                                                // also copied into DCIM, as the true argument
                                                // requests.
                                                ImagePicker.takePhoto(mContext, "" + "_IMG" + System.currentTimeMillis(), true, new OnImagePickCompleteListener() {
                                                    @Override
                                                    public void onImagePickComplete(ArrayList<ImageItem> images) {
                                                        //裁剪图片
                                                        Intent intent = new Intent();
                                                        intent.setClass(mContext, ClipImageActivity.class);
                                                        intent.setData(Uri.fromFile(new File(images.get(0).path)));
                                                        mContext.startActivityForResult(intent, HEADPICTURECODE);


                                                    }
                                                });
                                            }
                                        }
                                    }).show();
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    }
            );


        }

        /**
         * 上传文件
         */
        @JavascriptInterface
        public void upLoadFile(String callback) {
            // The upload target, mgrCode and headers are saved on the view before any permission
            // prompt, so a later UPFILECODE result reuses these values.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            try {
                UPFILECALLBACK = bean.callback;
            } catch (Exception e) {
            }
            mgrCode = bean.mgrCode;
            url = bean.url;
            Authorization = bean.Authorization;
            userId = bean.userId;

            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {

                            post(new Runnable() {
                                @Override
                                public void run() {

                                    ImagePicker.withMulti(new WeChatPresenter())
                                            .setMaxCount(Integer.parseInt(bean.max))//设置最大选择图片数目(默认为1，单选)
                                            .setColumnCount(4)//设置列数(默认动态生成)
                                            .mimeTypes(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.MP4))//自定义选择的类型
                                            .showCamera(true)//设置是否显示拍摄按钮(默认显示)
                                            .setPreview(true)  //设置是否显示预览按钮(默认显示)
                                            .setPreviewVideo(true) //设置视频拉去类型(默认为拍摄预览)
                                            .setVideoSinglePick(false)//设置视频单选,默认为false(图片视频可以混选)
                                            .setMaxVideoDuration(20 * 60 * 1000)//设置拍摄最大时长 ms
                                            .setMinVideoDuration(2 * 1000)//设置拍摄最小时长 ms
                                            .setSinglePickImageOrVideoType(false)//设置单选状态下图片选择或视频选择(仅单选模式下生效)
                                            .setSinglePickWithAutoComplete(false)//设置在单选状态下点击后立即提交（默认不开启）
                                            .setOriginal(true)//设置是否支持原图功能(默认关闭)
                                            .setSelectMode(0)//设置图片选择模式(多选or单选)
                                            .setLastImageList(null)//设置上次选择过的图片集合(用于再次打开，仍可回显)
                                            .setShieldList(null)//屏蔽已选图
                                            .pick(mContext, new OnImagePickCompleteListener() {
                                                @Override
                                                public void onImagePickComplete(ArrayList<ImageItem> images) {
                                                    List<File> photos = new ArrayList<>();
                                                    for (int i = 0; i < images.size(); i++) {
                                                        photos.add(new File(images.get(i).path));
                                                    }

                                                    HttpParams param = new HttpParams();
                                                    param.put("mgrCode", mgrCode);
                                                    showProgressDialog(mContext);
                                                    // Inside this anonymous listener, tag(this) is the
                                                    // listener object, not the web view as in
                                                    // onActivityResult.
                                                    OkGo.<String>post(url)
                                                            .tag(this)
                                                            .isMultipart(true)//强制使用多部分表单上传
                                                            .headers("Authorization", Authorization)
                                                            .headers("userId", userId)
                                                            .params(param)
                                                            .addFileParams("files", photos) //这里支持一个key传多个文件
                                                            .execute(new StringCallback() {
                                                                @Override
                                                                public void onSuccess(Response<String> response) {
                                                                    dismissProgressDialog();
                                                                    // Escapes quotes exactly as in onActivityResult
                                                                    // before handing the body to UPFILECALLBACK. An
                                                                    // error response only closes the dialog and sends no
                                                                    // reply.
                                                                    String str = response.body().replaceAll("[\"]", "\\\\$0");
                                                                    loadUrl("javascript:" + UPFILECALLBACK + "(\"" + str + "\")");
                                                                }

                                                                @Override
                                                                public void onError(Response<String> response) {
                                                                    dismissProgressDialog();
                                                                    super.onError(response);
                                                                }
                                                            });

                                                }
                                            });
                                }
                            });

                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    }
            );


        }

        /**
         * 相机权限
         */
        @JavascriptInterface
        public void cameraPermission(String callback) {
            // Asks for camera and storage write permission and reports through loadError: "00"
            // when both are granted, "99" when any is refused.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            loadError(bean.callback, "00");
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            loadError(bean.callback, "99");

                        }
                    }
            );


        }

        /**
         * 分享微信好友
         */
        @JavascriptInterface
        public void shareWeixin(final String callback) {
            // The whole parsed bean is handed to SharePopWindow. Only the prepared step reports
            // back, as "00" with the prepared string as action. Success, cancel, failure and
            // download outcomes send nothing.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            new SharePopWindow(mContext, bean, new SharePopWindow.Call() {
                @Override
                public void prepared(String t) {
                    if (StringUtil.isNotEmpty(bean.callback)) {
                        loadError(bean.callback, "00", t);
                    }
                }

                @Override
                public void success(String t) {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void fail() {

                }

                @Override
                public void downSucess(boolean b) {

                }
            }).show();
        }

        /**
         * 分享给微信好友
         */
        @JavascriptInterface
        public void shareWeixinFriend(String callback) {
            // Only the constructor is called here. Whatever the share does starts from it, and
            // only prepared replies to the page.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            new ShareWeixinFriend(mContext, bean, new ShareWeixinFriend.Call() {
                @Override
                public void prepared(String t) {
                    if (StringUtil.isNotEmpty(bean.callback)) {
                        loadError(bean.callback, "00", t);
                    }
                }

                @Override
                public void success(String t) {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void fail() {

                }
            });
        }

        /**
         * 分享微信朋友圈
         */
        @JavascriptInterface
        public void shareWeixinCircle(String callback) {
            // Same as shareWeixinFriend except for the extra "1" argument given to
            // ShareWeixinFriend.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            new ShareWeixinFriend(mContext, "1", bean, new ShareWeixinFriend.Call() {
                @Override
                public void prepared(String t) {
                    if (StringUtil.isNotEmpty(bean.callback)) {
                        loadError(bean.callback, "00", t);
                    }
                }

                @Override
                public void success(String t) {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void fail() {

                }
            });
        }

        /**
         * 微信小程序
         */
        @JavascriptInterface
        public void wxLaunchMiniProgram(String json) {
            // Builds a WeChat open SDK request to launch a mini program. userName, path and
            // miniProgramType come from the JSON, and the app id is the fixed constant below. No
            // reply goes back to the page.
            final MainBean bean = GsonSingle.getGson().fromJson(json, MainBean.class);
            String userName = bean.userName;
            String path = bean.path;
            int miniProgramType = bean.miniProgramType;
            final String appId = "YOUR_WECHAT_APP_ID";
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        /**
         * 小程序跳转
         */
        @JavascriptInterface
        public void openMiniProgram(String callback) {
            // The argument is ignored. The mini program id and path are fixed here, and the type
            // is the release build.
            final String appId = "YOUR_MINI_PROGRAM_APP_ID";
            final IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
            req.path = ""; // 默认填空
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 0是正式版 ,1测试版,2体验版,
            api.sendReq(req); // 发送给微信
        }

        /**
         * 复制链接
         */
        @JavascriptInterface
        public void copyUrllink(String callback) {
            // Puts bean.url on the clipboard as plain text, shows the custom top toast, and sets
            // the "copy" flag in shared preferences.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData mClipData = ClipData.newPlainText("Label", bean.url);
            cm.setPrimaryClip(mClipData);
            showToast(mContext, "已复制链接到剪贴板");
            SoftApplication.softApplication.sp.putBoolean("copy", true);
        }

        /**
         * 查看大图
         */
        @JavascriptInterface
        public void viewLargeImg(String callback) {
            // Opens LargeImageActivity with the image URL under the key "LARGEIMGURL".
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            Bundle bundle = new Bundle();
            bundle.putString("LARGEIMGURL", bean.imageUrl);
            UIManager.turnToAct(mContext, LargeImageActivity.class, bundle);
        }

        /**
         * 分享微信卡片
         */
        @JavascriptInterface
        public void shareWeixinCard(String callback) {
            // Same reply rule as shareWeixin: only prepared sends "00" with its string, using
            // ShareCardPopWindow.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            new ShareCardPopWindow(mContext, bean, new ShareCardPopWindow.Call() {
                @Override
                public void prepared(String t) {
                    if (StringUtil.isNotEmpty(bean.callback)) {
                        loadError(bean.callback, "00", t);
                    }
                }

                @Override
                public void success(String t) {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void fail() {

                }

                @Override
                public void downSucess(boolean b) {

                }
            }).show();
        }

        /*
         * 拨打电话
         */
        @JavascriptInterface
        public void makeCall(String callback) {
            // Hands bean.phone to PhoneUtils.makeCall.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            PhoneUtils.makeCall(mContext, bean.phone);
        }

        /*
         * 发送短信
         */
        @JavascriptInterface
        public void sendMsg(String callback) {
            // Hands bean.phone and bean.message to PhoneUtils.sendMsg.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            PhoneUtils.sendMsg(mContext, bean.phone, bean.message);
        }

        /*
         * 打开指定链接
         */
        @JavascriptInterface
        public void openUrl(String callback) {
            // Hands bean.url to PhoneUtils.openUrl.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            PhoneUtils.openUrl(mContext, bean.url);

        }

        /*
         * 打开已安装APP
         */
        @JavascriptInterface
        public void openApp(String callback) {
            // Opens the named app when Utils.checkApkExist finds the package. Otherwise opens
            // installPageUrl instead.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            if (Utils.checkApkExist(mContext, bean.packageName)) {
                PhoneUtils.openApp(mContext, bean.packageName);
            } else {
                PhoneUtils.openUrl(mContext, bean.installPageUrl);
            }
        }

        /*
         * webView可否返回
         */
        @JavascriptInterface
        public void bangestures(String callback) {
            // Stores gesturetype unchanged under "webCanBack" in shared preferences. The flag is
            // read outside this class.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            SoftApplication.softApplication.sp.putString("webCanBack", bean.gesturetype);
        }

        /*
         * 跳转原生页面
         */
        @JavascriptInterface
        public void openNativePage(String callback) {
            // ComponentName(Context, String) takes the app's own package, so bean.path must be a
            // full class name of an activity in this app. extra1 travels as "index".
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(mContext, bean.path));
            intent.putExtra("index", bean.extra1);
            mContext.startActivity(intent);
        }

        /**
         * 显示或关闭加载动画
         */
        @JavascriptInterface
        public void showLoading(String callback) {
            // A load value of "1" shows the shared progress dialog. Any other value dismisses it.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bean.load.equals("1")) {
                        showProgressDialog(mContext);
                    } else {
                        dismissProgressDialog();
                    }
                }
            });
        }

        /**
         * app横屏设置
         */
        @JavascriptInterface
        public void appCrossScreen(final String callback) {

            // A state of "0" locks portrait. Any other value locks landscape.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            if (bean.state.equals("0")) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                });
            } else {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                });
            }

        }

        /**
         * 手机抖动
         */
        @JavascriptInterface
        public void shake() {
            // Delegates to PhoneUtils.shake.
            PhoneUtils.shake(mContext);
        }

        /*
         * 身份证识别
         */
        @JavascriptInterface
        public void scanIdCard(String callback) {
            // Stores the callback in IDCALLBACK before starting ocrIdcard on the UI thread.
            // getOcrIdcard later replies to that name.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            IDCALLBACK = bean.callback;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ocrIdcard();
                }
            });
        }

        /*
         * 图片下载
         */
        @JavascriptInterface
        public void imageDownload(String callback) {
            // The whole flow runs on the UI thread. After permission, http and https URLs are
            // downloaded with OkGo into DCIM as <millis>.jpg. Any other string is given to
            // BitmapUtil.savePicture. Both routes end with a "saved" toast.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);

                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                    final String name = System.currentTimeMillis() + ".jpg";
                    SoulPermission.getInstance().checkAndRequestPermissions(
                            Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    showProgressDialog(mContext);
                                    // startsWith("http") covers both http and https URLs.
                                    if (bean.imageUrl.startsWith("http")){
                                        GetRequest getRequest = OkGo.<File>get(bean.imageUrl).tag(mContext);
                                        getRequest.execute(new FileCallback(path, name) {
                                            @Override
                                            public void onSuccess(Response<File> response) {
                                                // The media scanner broadcast makes the downloaded
                                                // file appear in gallery apps without waiting for a
                                                // full rescan.
                                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                Uri uri = Uri.fromFile(new File(response.body().getAbsolutePath()));
                                                intent.setData(uri);
                                                mContext.sendBroadcast(intent);
                                                dismissProgressDialog();
                                                showToast(mContext, "保存成功");
                                            }

                                            @Override
                                            public void onError(Response<File> response) {
                                                dismissProgressDialog();
                                                ToastUtils.showToast(mContext,"保存失败");
                                            }
                                        });
                                    }else {
                                        BitmapUtil.savePicture(getContext(),bean.imageUrl);
                                    dismissProgressDialog();
                                    showToast(mContext, "保存成功");
                                }
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {
                                    ToastUtils.show(mContext, "获取权限失败");
                                }
                            }
                    );


                }
            });

        }

        /*
         * 跳到指定url
         */
        @JavascriptInterface
        public void skipUrl(String str) {
            // Opens PubWebViewActivity with a cache-busting _t parameter. The separator depends on
            // whether the URL already has a query. For example, "/a?x=1" becomes
            // "/a?x=1&_t=<millis>" and "/a" becomes "/a?_t=<millis>".
            MainBean bean = GsonSingle.getGson().fromJson(str, MainBean.class);
            Intent intent = new Intent();
            intent.putExtra("H5URL", bean.url + (bean.url.contains("?") ? "&" : "?") + "_t=" + System.currentTimeMillis());
            intent.putExtra("title", bean.title);//页面title
            intent.putExtra("show", bean.show);//不显示建议0
            intent.putExtra("showOffset", bean.showOffset);//显示偏移量
            intent.setClass(mContext, PubWebViewActivity.class);
            mContext.startActivity(intent);
        }

        /*
         * 打开新的web页面
         */
        @JavascriptInterface
        public void jumpNewWebPage(String str) {
            // Like skipUrl, but a token parameter is added only when the target host equals the
            // host of H5UrlConfig.H5BASE. For example, a same-host "/p" becomes
            // "/p?token=<TOKEN>&_t=<millis>", and another host gets only _t.
            MainBean bean = GsonSingle.getGson().fromJson(str, MainBean.class);
            Intent intent = new Intent();
            // 只有本应用的H5页面才带上token
            String token = StringUtil.equals(Uri.parse(bean.url).getHost(), Uri.parse(H5UrlConfig.H5BASE).getHost()) ? "token=" + SoftApplication.softApplication.sp.getString("TOKEN") + "&" : "";
            intent.putExtra("H5URL", bean.url + (bean.url.contains("?") ? "&" : "?") + token + "_t=" + System.currentTimeMillis());
            intent.putExtra("title", bean.title);//页面title
            intent.putExtra("show", bean.show);//不显示建议0
            intent.setClass(mContext, PubWebViewActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * 关闭当前web页面
         */
        @JavascriptInterface
        public void navigationBack() {

            // finish() must run on the UI thread, hence runOnUiThread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mContext.finish();
                }
            });
        }

        /**
         * 关闭所有web页面
         */
        @JavascriptInterface
        public void pageClose() {

            // Finishes the activity held in SoftApplication.webActivity.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SoftApplication.softApplication.finishAct(SoftApplication.webActivity);
                }
            });
        }

        /**
         * A navigationState of "1" shows the optional title bar. Any other value hides it.
         */
        @JavascriptInterface
        public void faceRecognitionShow(String json) {
            final MainBean bean = GsonSingle.getGson().fromJson(json, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ll_title_baidu != null)
                        ll_title_baidu.setVisibility(bean.navigationState.equals("1") ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * Closes the host activity on the UI thread, like navigationBack.
         */
        @JavascriptInterface
        public void addCustomer() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContext.finish();
                }
            });
        }

        /**
         * Starts a fingerprint check through FingerprintVerifyManager. Success replies "00".
         * Missing hardware, no enrolled fingerprint and a failed match reply "99". Choosing
         * password or cancelling shows a toast only and sends no reply.
         */
        @TargetApi(Build.VERSION_CODES.P)
        @JavascriptInterface
        public void finger(final String callback) {
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            FingerprintVerifyManager.Builder builder = new FingerprintVerifyManager.Builder(mContext);
            builder.callback(new FingerprintCallback() {
                @Override
                public void onHwUnavailable() {
                    ToastUtils.show(mContext, "指纹不可用");
                    loadError(bean.callback, "99");
                }

                @Override
                public void onNoneEnrolled() {
                    ToastUtils.show(mContext, "未添加指纹");
                    loadError(bean.callback, "99");

                }

                @Override
                public void onSucceeded() {
                    load(bean.callback, new MainBean("00"));
                    ToastUtils.show(mContext, "识别成功");

                }

                @Override
                public void onFailed() {
                    ToastUtils.show(mContext, "识别失败");
                    loadError(bean.callback, "99");
                }

                @Override
                public void onUsepwd() {
                    ToastUtils.show(mContext, "密码验证");
                }

                @Override
                public void onCancel() {
                    ToastUtils.show(mContext, "用户取消");
                }
            }).build();
        }

        /**
         * 扫码
         */
        @JavascriptInterface
        public void scanQR(final String callback) {
            // After camera and storage read permission, it only records the callback name in
            // SCANCALLBACK.
            MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            SCANCALLBACK = bean.callback;
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    }
            );

        }

        /**
         * 图片预览
         */
        @JavascriptInterface
        public void imgPreview(final String callback) {
            // Glide loads bean.url with disk caching off, then shows it in a dialog that closes on
            // back or an outside touch. A failed load only closes the progress dialog.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            post(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog(mContext);
                    Glide.with(mContext).load(bean.url).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    dismissProgressDialog();
                                    LagerImageDialog lagerImageDialog = new LagerImageDialog(mContext, resource, "0");
                                    lagerImageDialog.setCancelable(true);
                                    lagerImageDialog.setCanceledOnTouchOutside(true);
                                    lagerImageDialog.show();
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    dismissProgressDialog();
                                }
                            });

                }
            });
        }

        /**
         * 视屏预览
         */
        @JavascriptInterface
        public void videoPreview(final String callback) {
            // Opens the X5 VideoActivity with bean.title as "srcFileName" and bean.url as
            // "fileSvrPath".
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("srcFileName", bean.title);
                    bundle.putString("fileSvrPath", bean.url);
                    UIManager.turnToAct(mContext, VideoActivity.class, bundle);
                }
            });
        }

        /*
         * 打开通讯录
         */
        @JavascriptInterface
        public void readContact(String callback) {
            // PhoneUtils.readContact reports on its own threads, so every listener step hops to
            // the UI thread. onLoad shows the dialog, the list result replies with names and
            // phones, and onFailed replies "99". The single-contact result only closes the dialog.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);

            PhoneUtils.readContact(mContext, new PhoneUtils.ReadContactListener() {
                @Override
                public void onSuccess(final PhoneUtils.ContactInfo contactInfo) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void onSuccess(final List<PhoneUtils.ContactInfo> contactInfo) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            List<ContactBean> list = new ArrayList<>();
                            // Only the first phone of each contact is kept, and contacts without
                            // phones are dropped. For example, A with two numbers and B with none
                            // give one entry: A and A's first number.
                            if (contactInfo.size() > 0) {
                                for (int i = 0; i < contactInfo.size(); i++) {
                                    if (contactInfo.get(i).getPhones() != null && contactInfo.get(i).getPhones().size() > 0)
                                        list.add(new ContactBean(contactInfo.get(i).getName(), contactInfo.get(i).getPhones().get(0)));
                                }
                            }
                            // The list is serialized and quote-escaped like load, but is called
                            // directly because this runnable is already on the UI thread.
                            loadUrl("javascript:" + bean.callback + "(\"" + GsonSingle.getGson().toJson(list).replaceAll("[\"]", "\\\\$0") + "\")");
                        }
                    });
                }

                @Override
                public void onLoad() {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressDialog(mContext);
                        }
                    });
                }

                @Override
                public void onFailed() {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                    loadError(bean.callback, "99");
                }
            });
        }

        /*
         * 展业元宇宙h5
         */
        @JavascriptInterface
        public void exhibitionClipUrl(String str) {
            // Builds a hash route on H5BASE and always appends the stored token. For example, path
            // "/home" gives H5BASE + "/#/home?token=<TOKEN>", and "/home?a=1" gives
            // "...&token=<TOKEN>".
            MainBean bean = GsonSingle.getGson().fromJson(str, MainBean.class);
            Intent intent = new Intent();
            intent.putExtra("H5URL", H5UrlConfig.H5BASE + "/#" + bean.path + (bean.path.contains("?") ? "&" : "?") + "token=" + SoftApplication.softApplication.sp.getString("TOKEN"));
            intent.putExtra("title", bean.title);//页面title
            intent.putExtra("show", bean.show);//不显示建议0
            intent.setClass(mContext, PubWebViewActivity.class);
            mContext.startActivity(intent);
        }
    }


    /**
     * Target directory for Luban output under the external storage root. mkdirs is false when the
     * directory already exists, and the path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }


    /**
     * Draws the view into an RGB_565 bitmap, leaving out a 45dp strip, and returns it as JPEG
     * quality 100 in Base64. At density 3.0, a 1080 x 1920 view gives 135 px less, so a 1080 x
     * 1785 bitmap. A view not laid out yet returns an empty string.
     */
    public String getViewToBase64(View v) {
        String base = "";
        // 获取截屏 View 生成与之一样大小的 bitmap ，然后将 View 画在 bitmap 上
        if (v.getHeight() > 0 && v.getWidth() > 0) {
            int title = DeviceUtil.dip2px(mContext, 45);
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight() - title,
                    Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            // Moves the view's top edge down by the strip height before drawing. The view keeps
            // these bounds until its next layout pass.
            v.layout(v.getLeft(), v.getTop() + title, v.getRight(), v.getBottom());

            Drawable bgDrawable = v.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(c);
            } else {
                // 如果不设置canvas画布为白色，则生成透明
                c.drawColor(Color.WHITE);
            }
            v.draw(c);
            ByteArrayOutputStream baos = null;
            if (b != null) {
                try {

                    baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    baos.flush();
                    baos.close();
                    // Base64.DEFAULT inserts line breaks into the output.
                    base = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {

                    try {
                        if (baos != null) {
                            baos.flush();
                            baos.close();
                        }
                        if (b != null) {
                            b.recycle();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        return base;
    }

    /**
     * Skips a finishing activity. A new dialog is made only when none is showing, so repeated
     * calls from overlapping flows do not stack dialogs.
     */
    public void showProgressDialog(Activity ct) {
        if (ct instanceof Activity && ct.isFinishing()) {
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new CustomerProgressDialog(ct);
            progressDialog.show();
        }
    }

    /**
     * The reference is cleared even when dismiss throws, for example after the window is gone, so
     * the next show creates a fresh dialog.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
        }
    }

    /**
     * Inflates the custom toast layout, places it at the top 60dp down, and shows it for the long
     * duration.
     */
    public void showToast(Context context, String info) {
        View toast = LayoutInflater.from(context).inflate(R.layout.dialog_toast_tips_done, null);
        TextView mTextView = toast.findViewById(R.id.tv_title);
        mTextView.setText(info);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.TOP, 0, DeviceUtil.dip2px(mContext, 60));
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(toast);
        toastStart.show();
    }

    /**
     * After camera and storage permission, a SelectAuthWindow offers the camera (index 0) or a
     * single gallery image. Either first image path goes to getOcrIdcard, whose reply goes to
     * IDCALLBACK.
     */
    public void ocrIdcard() {

        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        new SelectAuthWindow(mContext, new SelectAuthWindow.ClickItem() {
                            @Override
                            public void item(int index) {
                                if (index == 0) {
                                    ImagePicker.takePhoto(mContext, "", false, new OnImagePickCompleteListener() {
                                        @Override
                                        public void onImagePickComplete(ArrayList<com.ypx.imagepicker.bean.ImageItem> items) {
                                            getOcrIdcard(items.get(0).path);

                                        }
                                    });
                                } else {
                                    ImagePicker.withMulti(new WeChatPresenter())
                                            .setMaxCount(1)//设置最大选择图片数目(默认为1，单选)
                                            .setColumnCount(4)//设置列数(默认动态生成)
                                            .filterMimeTypes(MimeType.MP4)//设置展示类型(默认展示图片+视频,如果传入过滤类型,则展示传入的类型)
                                            .showCamera(false)//设置是否显示拍摄按钮(默认显示)
                                            .setPreview(true)  //设置是否显示预览按钮(默认显示)
                                            .setSinglePickImageOrVideoType(true)//设置单选状态下图片选择或视频选择(仅单选模式下生效)
                                            .setSinglePickWithAutoComplete(false)//设置在单选状态下点击后立即提交（默认不开启）
                                            .setOriginal(true)//设置是否支持原图功能(默认关闭)
                                            .setDefaultOriginal(false)//设置显示选择原图,并且原图是否被选中
                                            .setSelectMode(0)//设置图片选择模式(多选or单选)
                                            .setLastImageList(null)//设置上次选择过的图片集合(用于再次打开，仍可回显)
                                            .setShieldList(null)//屏蔽已选图
                                            .pick(mContext, new OnImagePickCompleteListener() {
                                                /**
                                                 * 图片选择回调
                                                 *
                                                 * @param images
                                                 */
                                                @Override
                                                public void onImagePickComplete(ArrayList<ImageItem> images) {
                                                    getOcrIdcard(images.get(0).path);
                                                }
                                            });
                                }
                            }
                        }).show();
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        ToastUtils.show(mContext, "获取权限失败");
                    }
                }
        );
    }

    /**
     * Sends the image as URL-encoded Base64 in a RequestAuth whose first argument is "front" to
     * ApiInit.OCRIDCARD. A successful result is returned to IDCALLBACK as an OcrBean of name, card
     * number and sex. A server-side failure shows the server message, and a transport failure
     * sends nothing.
     */
    private void getOcrIdcard(String path) {
        RequestAuth request = null;
        try {
            // UTF-8 is always supported on Java, so in practice the catch below does not run and
            // request is set.
            request = new RequestAuth("front", URLEncoder.encode(BitmapUtil.imageToBase64(path), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        ApiUtils.doPost(getContext(), ApiInit.OCRIDCARD, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    String cardNum = data.data.identityCard;
                    String cardName = data.data.name;
                    String cardSex = data.data.sex;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            String bean = GsonSingle.getGson().toJson(new OcrBean(cardName, cardNum, cardSex)).replaceAll("[\"]", "\\\\$0");
                            loadUrl("javascript:" + IDCALLBACK + "(\"" + bean + "\")");
                        }
                    });
                } else {
                    // 识别失败
                    ToastUtils.show(mContext, data.message);
                }
            }

            @Override
            public void failure(Throwable th) {
            }
        });

    }


}
