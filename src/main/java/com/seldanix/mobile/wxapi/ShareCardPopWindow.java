/*
 * Shows a translucent, dimmed dialog that hosts a bottom share sheet. From the sheet the user can
 * send a card to a WeChat chat as a mini-program message, post an image to the WeChat timeline, or
 * save the image to the public DCIM folder. The constructor copies the share data from a MainBean.
 * The dialog's show listener builds the PopupWindow, so the sheet appears only after show() is
 * called. Clicks go through onClick to the share and save methods, and closing the sheet dismisses
 * the dialog 300 ms later. WeChat results passed to the static onResp are reported to the static
 * call, along with the static action set by the latest share.
 */
package com.seldanix.mobile.wxapi;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.util.BitmapUtil;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

/**
 * Extends Dialog only as a full-screen dimmed backdrop; every visible control lives in
 * cPopupWindow.
 */
public class ShareCardPopWindow extends Dialog implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty layout used both as the dialog content and as the anchor that the popup is shown
     * against.
     */
    View emptyDialog;
    LinearLayout ll_weixin, ll_pengyouquan;
    TextView tv_cancle;
    LinearLayout ll_down;
    ImageView iv_image;
    Context mContext;
    /**
     * Stays null until the dialog has been shown, which is why miss() checks it first.
     */
    PopupWindow cPopupWindow;
    View view;
    private String share_title;
    private String share_text;
    private String share_image;
    private String share_url;
    private String imageUrl;
    private int miniprogramType;
    private String path;
    private String userName;

    /**
     * prepared fires once a share request is built, success, cancel and fail come from onResp, and
     * downSucess reports the outcome of a save.
     */
    public interface Call {
        void prepared(String action);

        void success(String action);

        void cancel();

        void fail();

        void downSucess(boolean success);
    }

    /**
     * Static so the static onResp can reach it; each new window overwrites it, so only the most
     * recently built window receives WeChat results.
     */
    public static Call call;

    /**
     * imageUrl and share_imageHd stay null when the bean lacks them. Without imageUrl the timeline
     * share and the download only say that they failed.
     */
    public ShareCardPopWindow(Context context, final MainBean bean, final Call call) {
        // The translucent no-title theme gives a transparent full-screen window that the dim
        // setting below darkens.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Stores 2 under the key "sharewindow" in the application's sp each time a window is
        // built.
        SoftApplication.softApplication.sp.putInt("sharewindow", 2);
        mContext = context;
        ShareCardPopWindow.call = call;
        share_title = bean.title;
        miniprogramType = bean.miniProgramType;
        share_text = bean.content;
        share_image = bean.thumb;
        share_url = bean.targetUrl;
        if (bean.imageUrl != null) {
            imageUrl = bean.imageUrl;
        }
        if (bean.hdThumb != null) {
            share_imageHd = bean.hdThumb;
        }

        path = bean.path;
        userName = bean.userName;
        // Only prepares the dialog; the share sheet itself is inflated later, when the dialog is
        // shown.
        initDialog(context);
    }

    public void initDialog(final Context context) {
        emptyDialog = LayoutInflater.from(context).inflate(R.layout.dialog_empty, null);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With FLAG_DIM_BEHIND, dimAmount 0.5 darkens whatever lies behind the dialog halfway.
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(emptyDialog);
        setCanceledOnTouchOutside(true);
        // showAtLocation needs the anchor view to be attached to a window, so the popup is built
        // once the dialog is actually on screen rather than in the constructor.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dia) {
                initPop();
            }
        });
    }

    public void initPop() {
        view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_share_card_pop, null);
        ll_weixin = view.findViewById(R.id.ll_weixin);
        ll_pengyouquan = view.findViewById(R.id.ll_pengyouquan);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        ll_down = view.findViewById(R.id.ll_down);
        iv_image = view.findViewById(R.id.iv_image);

        ll_weixin.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        ll_pengyouquan.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        // Full width and content height; the final true makes the popup focusable from the start.
        cPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cPopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        cPopupWindow.setOutsideTouchable(true); // 设置PopupWindow可触摸补充区域
        cPopupWindow.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        cPopupWindow.setBackgroundDrawable(dw);// 透明背景
        cPopupWindow.setAnimationStyle(R.style.share_pop);
        cPopupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {// popwindow关闭后延迟关闭dialog

                    @Override
                    public void onDismiss() {
                        // dismiss() here closes the whole dialog, so dismissing the sheet by any
                        // route also removes the dim; the 300 ms wait gives the share_pop exit
                        // animation time to run first.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 300);
                    }
                });
        // Bottom gravity with zero offsets pins the sheet to the bottom edge of the dialog window.
        cPopupWindow.showAtLocation(emptyDialog, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows a long toast built from a custom layout, placed at the top with a 60 dp offset
     * converted to pixels by DeviceUtil.
     */
    public static void showToast(Context context, String info) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.dialog_toast_tips_done, null);
        TextView mTextView = toastRoot.findViewById(R.id.tv_title);

        mTextView.setText(info);
        Toast toastStart = new Toast(context);

        toastStart.setGravity(Gravity.TOP, 0, DeviceUtil.dip2px(SoftApplication.getInstance(), 60.0f));
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(toastRoot);
        toastStart.show();
    }

    /**
     * Only responses of type COMMAND_SENDMESSAGE_TO_WX are acted on; other error codes fall to
     * default and are ignored. For example, ERR_USER_CANCEL shows the cancel toast and then calls
     * cancel() if a callback is set.
     */
    public static void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {

            case BaseResp.ErrCode.ERR_SENT_FAILED:
                //发送失败
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && call != null) {
                    call.fail();
                    Toast.makeText(SoftApplication.getInstance(), "分享失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    showToast(SoftApplication.getInstance(), "分享成功");
                    if (call != null) {
                        // action is whichever constant the latest share_WxFriend or
                        // share_CircleFriend stored, so the caller learns which share finished.
                        call.success(action);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    Toast.makeText(SoftApplication.getInstance(), "分享取消", Toast.LENGTH_SHORT).show();
                    if (call != null) {
                        call.cancel();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Static and shared by every instance; it is written by the share methods and read by onResp.
     */
    static String action;
    public final String ACTION_TIMELINE = "ACTION_SHARE_WECHAT_TIMELINE";
    public final String ACTION_FIREND = "ACTION_SHARE_WECHAT_FIREND";

    /**
     * sendReq runs inside the thumbnail callback, while action, prepared and miss run straight
     * away, so the caller hears prepared and the sheet closes before the request has been sent. If
     * WeChat is missing, the sheet stays open and only a toast appears.
     */
    private void share_WxFriend() {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        if (!isWxAppInstalled(mContext)) {
            ToastUtils.show(mContext, "您的手机没有安装微信，请安装后再试");
        } else {

            final WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

            miniProgramObj.webpageUrl = share_url; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = miniprogramType;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = userName;     // 小程序原始id
            miniProgramObj.path = path;            //小程序页面路径
            final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = share_title;                    // 小程序消息title
            msg.description = share_text;

            // The thumbnail comes from share_imageHd, not share_image; with no hdThumb in the
            // bean, a null URL is passed on.
            BitmapUtil.getUrlGlideComLimitBitmap(mContext, share_imageHd, new BitmapUtil.CallBack() {
                @Override
                public void back(final Bitmap bitmap) {
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享给会话
                    req.transaction = "miniProgram";
                    req.message = msg;
                    wxapi.sendReq(req);
                }
            });

            action = ACTION_FIREND;
            // call is dereferenced without a null check here, unlike in onResp.
            call.prepared(action);

            miss();
        }
    }

    /**
     * Set only by the constructor, from bean.hdThumb, and read only as the chat thumbnail URL.
     */
    private String share_imageHd;

    private void share_CircleFriend() {

        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        if (!isWxAppInstalled(mContext)) {
            ToastUtils.show(mContext, "您的手机没有安装微信，请安装后再试");
        } else if (StringUtil.isEmpty(imageUrl)) {
            ToastUtils.show(mContext, "分享失败");
        } else {
            if (imageUrl.startsWith("http")) {
                BitmapUtil.getUrlGlideComBitmap(mContext, imageUrl, new BitmapUtil.CallBack() {
                    @Override
                    public void back(Bitmap bitmap) {
                        WXImageObject imgObj = new WXImageObject(bitmap);

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;                //选择分享给朋友圈
                        req.transaction = "img";
                        req.message = msg;
                        wxapi.sendReq(req);
                    }
                });
            } else {
                // Synchronous path: the request is sent before action is set and prepared is
                // called below.
                WXImageObject imgObj = new WXImageObject(BitmapUtil.stringToBitmap(imageUrl));

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.transaction = "img";
                req.message = msg;
                wxapi.sendReq(req);
            }

            // On the URL path, this runs before the bitmap callback has sent the request.
            action = ACTION_TIMELINE;
            call.prepared(action);

            miss();
        }
    }

    /**
     * 隐藏popwindow
     */
    private void miss() {
        // Dismissing the popup fires its dismiss listener, which closes the dialog 300 ms later.
        if (cPopupWindow != null && cPopupWindow.isShowing()) {
            cPopupWindow.dismiss();
        }
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWxAppInstalled(Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        boolean bIsWxAppInstalled = false;
        if (wxApi.isWXAppInstalled()) {
            bIsWxAppInstalled = true;
        } else {
            final PackageManager packageManager = context
                    .getPackageManager();// 获取packagemanager
            final List<PackageInfo> pinfo = packageManager
                    .getInstalledPackages(0);// 获取所有已安装程序的包信息
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        return bIsWxAppInstalled;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_down:
                // downImage only starts the asynchronous permission check, so the sheet is closed
                // immediately, whatever the outcome of the save.
                downImage();
                miss();
                break;
            case R.id.ll_weixin:
                // Each share method closes the sheet itself, and only after its checks pass.
                share_WxFriend();
                break;
            case R.id.ll_pengyouquan:
                share_CircleFriend();
                break;
            case R.id.tv_cancle:
                miss();
                break;
            default:
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that builds
     * the dialog. It expects msg.obj to be a File and shows that file in iv_image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            File file = (File) msg.obj;
            iv_image.setImageURI(Uri.fromFile(file));
        }
    };

    /**
     * 下載至本地
     */
    private void downImage() {

        //保存的路径
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        //保存的图片名字
        final String name = System.currentTimeMillis() + ".jpg";
        // Storage must be granted. If it is refused, only a toast appears and downSucess is never
        // called.
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        // Empty or null imageUrl is reported as a failed save, matching the check
                        // in share_CircleFriend.
                        if (StringUtil.isEmpty(imageUrl)) {
                            ToastUtils.showToast(mContext, "保存失败");
                            if (call != null) {
                                call.downSucess(false);
                            }
                        } else if (imageUrl.startsWith("http")) {
                            // Tagging the request with mContext lets OkGo requests be cancelled by
                            // that tag; the file is written to DCIM under the generated name.
                            OkGo.<File>get(imageUrl)//
                                    .tag(mContext)
                                    .execute(new FileCallback(path, name) {
                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            // The media scanner broadcast registers the new file
                                            // so it shows up in the gallery without a rescan.
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            File file = new File(response.body().getAbsolutePath());
                                            Uri uri = Uri.fromFile(file);
                                            intent.setData(uri);
                                            mContext.sendBroadcast(intent);
                                            ToastUtils.showToast(mContext, "保存成功");
                                            if (call != null) {
                                                call.downSucess(true);
                                            }

                                        }

                                        @Override
                                        public void onError(Response<File> response) {
                                            ToastUtils.showToast(mContext, "保存失败");
                                            if (call != null) {
                                                call.downSucess(false);
                                            }
                                        }
                                    });
                        } else {
                            // Any non-http imageUrl is handed to BitmapUtil.savePicture, and
                            // success is reported as soon as that call returns.
                            BitmapUtil.savePicture(getContext(), imageUrl);
                            ToastUtils.showToast(mContext, "保存成功");
                            if (call != null) {
                                call.downSucess(true);
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        ToastUtils.show(mContext, "获取权限失败");
                    }
                });

    }

    /**
     * 拿到图片查看
     *
     * @param url
     */
    private void showImage(String url) {

        //拼接缓存路径与图片名字
        final String path = mContext.getExternalCacheDir() + "/";
        final String name = System.currentTimeMillis() + ".jpg";
        //网络请求
        OkGo.<File>get(url)//
                .tag(mContext)//
                .execute(new FileCallback(path, name) {//文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {


                        //用handler通知主线程要进行UI更新
                        Message message = new Message();
                        // response.body() is the downloaded File, which handleMessage casts back
                        // before showing it.
                        message.obj = response.body();
                        handler.sendMessage(message);
                    }

                });

    }
}
