/*
 * Shows a share sheet for one MainBean: a dimmed, full-window translucent dialog that, once shown,
 * opens a bottom PopupWindow offering WeChat chat share, WeChat timeline share, copy link and save
 * image. The chat and timeline choices build a SendMessageToWX request, either a webpage with
 * thumbnail or a bare image depending on shareType, and send it through IWXAPI. The static call
 * and action fields carry state from the instance that started the share to the static onResp,
 * which receives the WeChat result later and reports success, cancel or failure back through the
 * same Call. Closing the popup always closes the dialog 300 ms later.
 */
package com.seldanix.mobile.wxapi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

public class SharePopWindow extends Dialog implements View.OnClickListener {

    /**
     * App id passed to WXAPIFactory both when sending and when checking whether WeChat is
     * installed.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    PopupWindow cPopupWindow;
    LinearLayout ll_weixin, ll_pengyouquan, ll_copy, ll_down;
    TextView tv_cancle;
    View view, emptyDialog;
    Context mContext;
    /**
     * All copied from the MainBean in the constructor; share_image is read with startsWith, so a
     * null thumb would fail as soon as a share is tapped.
     */
    private String share_url, share_title, share_title_circle, share_text, share_image, shareWxOption, copyLinkUrl, downImgUrl;
    /**
     * Static so that onResp, which has no instance, can reach the listener of the most recently
     * built window; each new SharePopWindow overwrites it.
     */
    public static Call call;
    /**
     * Set to ACTION_FIREND or ACTION_TIMELINE when a share is sent and later handed to
     * Call.success by onResp, so it must stay set until WeChat answers.
     */
    static String action;
    public final String ACTION_TIMELINE = "ACTION_SHARE_WECHAT_TIMELINE";
    public final String ACTION_FIREND = "ACTION_SHARE_WECHAT_FIREND";
    /**
     * "0" means a webpage share; any other value sends the image alone. It stays "0" when the
     * bean's value is empty.
     */
    private String shareType = "0";
    private String noFriends = "0";

    public SharePopWindow(Context context, MainBean bean, Call call) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Writes 1 under "sharewindow" in the app's shared store each time a window is built;
        // nothing in this class reads it back.
        SoftApplication.softApplication.sp.putInt("sharewindow", 1);
        mContext = context;
        SharePopWindow.call = call;
        this.share_title = bean.title;
        this.share_title_circle = bean.title_circle;
        this.share_text = bean.content;
        this.share_image = bean.thumb;
        this.shareWxOption = bean.shareWxOption;
        this.copyLinkUrl = bean.copyLinkUrl;
        this.downImgUrl = bean.downImgUrl;
        this.share_url = bean.targetUrl;
        if (!TextUtils.isEmpty(bean.shareType)) {
            this.shareType = bean.shareType;
        }
        if (!TextUtils.isEmpty(bean.noFriends)) {
            this.noFriends = bean.noFriends;
        }
        // Only prepares the dialog; the popup itself is created later, from onShow.
        initDialog(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weixin:
                // true selects the chat scene and false the timeline scene in share_WxFriend.
                share_WxFriend(true);
                break;
            case R.id.ll_pengyouquan:
                share_WxFriend(false);
                break;
            case R.id.tv_cancle:
                miss();
                break;
            case R.id.ll_copy:
                // Copies copyLinkUrl, not share_url, so the copied link can differ from the shared
                // page.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", copyLinkUrl);
                cm.setPrimaryClip(mClipData);
                SharePopWindow.showToast(mContext, "已复制链接到剪贴板");
                // Records that a copy happened before closing the popup, which in turn closes the
                // dialog.
                SoftApplication.softApplication.sp.putBoolean("copy", true);
                miss();
                break;
            case R.id.ll_down:
                // Unlike the other actions this does not call miss, so the sheet stays open while
                // the permission request and download run.
                downImage(downImgUrl);

                break;

        }
    }

    /**
     * Static so onResp can use it with the application context; shows the custom
     * dialog_toast_tips_done layout near the top, 60 dp down, for the long duration.
     */
    public static void showToast(final Context context, String info) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.dialog_toast_tips_done, null);
        TextView mTextView = toastRoot.findViewById(R.id.tv_title);
        mTextView.setText(info);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.TOP, 0, DeviceUtil.dip2px(SoftApplication.getInstance(), 60.0f));
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(toastRoot);
        toastStart.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initDialog(Context context) {
        // The empty layout serves only as the anchor view the popup is shown against.
        emptyDialog = LayoutInflater.from(context).inflate(R.layout.dialog_empty, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // 0.5 dims what is behind the dialog by half, so the screen darkens around the bottom
        // sheet.
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(emptyDialog);
        // Touches outside do not cancel the dialog; the popup's own dismissal is what ends it.
        setCanceledOnTouchOutside(false);
        // The popup is built only after the dialog is shown so emptyDialog is attached to a window
        // when showAtLocation uses it as the anchor.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dia) {
                initPop();
            }
        });
    }

    public void initPop() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_share_pop, null);

        ll_weixin = view.findViewById(R.id.ll_weixin);
        ll_pengyouquan = view.findViewById(R.id.ll_pengyouquan);
        ll_copy = view.findViewById(R.id.ll_copy);
        ll_down = view.findViewById(R.id.ll_down);
        tv_cancle = view.findViewById(R.id.tv_cancle);

        ll_weixin.setOnClickListener(this);
        ll_pengyouquan.setOnClickListener(this);
        ll_copy.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        // Each digit in shareWxOption turns one entry on: 1 chat, 2 timeline, 3 copy, 4 save. For
        // example "13" shows chat and copy and hides the rest; an empty value leaves all four as
        // the layout defines them.
        if (StringUtil.isNotEmpty(shareWxOption)) {
            ll_weixin.setVisibility(shareWxOption.contains("1") ? View.VISIBLE : View.GONE);
            ll_pengyouquan.setVisibility(shareWxOption.contains("2") ? View.VISIBLE : View.GONE);
            ll_copy.setVisibility(shareWxOption.contains("3") ? View.VISIBLE : View.GONE);
            ll_down.setVisibility(shareWxOption.contains("4") ? View.VISIBLE : View.GONE);
        }

        // Full width, height wrapped to its content, so the sheet sits across the bottom of the
        // screen.
        cPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cPopupWindow.setOutsideTouchable(false);
        cPopupWindow.setFocusable(false);
        cPopupWindow.setTouchable(true);
        cPopupWindow.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        cPopupWindow.setBackgroundDrawable(dw);
        cPopupWindow.setAnimationStyle(R.style.share_pop);
        // Dismissing the popup, whether from miss or otherwise, schedules the dialog's own
        // dismissal 300 ms later.
        cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 300);
            }
        });
        cPopupWindow.showAtLocation(emptyDialog,
                Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint("StaticFieldLeak")
    private void share_WxFriend(boolean isWx) {
        // A new IWXAPI is created on each tap; it is kept final because the bitmap callbacks below
        // use it.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID);

        if (!isWxAppInstalled(mContext)) {
            ToastUtils.show(mContext, "您的手机没有安装微信，请安装后再试");

        } else {

            // Webpage branch: the card links to share_url and carries title, description and a
            // thumbnail.
            if (shareType.equals("0")) {
                final WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = share_url;



                final WXMediaMessage msg = new WXMediaMessage(webpageObject);


                // The timeline uses share_title_circle when it is non-empty and falls back to
                // share_title; chat always uses share_title.
                if (!isWx) {
                    if (StringUtil.isNotEmpty(share_title_circle)) {
                        msg.title = share_title_circle;
                    } else msg.title = share_title;
                } else {
                    msg.title = share_title;
                }
                msg.description = share_text;
                // An http or https thumb is fetched through BitmapUtil and the request is sent
                // from its callback; any other string is turned into a bitmap by
                // BitmapUtil.stringToBitmap and sent at once.
                if (share_image.startsWith("http")) {
                    BitmapUtil.getUrlGlideBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                        @Override
                        public void back(Bitmap bitmap) {
                            msg.setThumbImage(bitmap);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            if (isWx) {
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            }

                            // The transaction string is passed to WeChat with the request;
                            // "webpage" here and "img" in the image branch.
                            req.transaction = "webpage";
                            req.message = msg;
                            wxapi.sendReq(req);
                        }
                    });
                } else {
                    msg.setThumbImage(BitmapUtil.stringToBitmap(share_image));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    if (isWx) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }

                    req.transaction = "webpage";
                    req.message = msg;
                    wxapi.sendReq(req);
                }


                            } else {
                // 初始化一个WXImageObject对象，填写分享的图片
                if (share_image.startsWith("http")) {
                    // Image branch: the bitmap itself becomes the message body through
                    // WXImageObject, with no title, description or link.
                    BitmapUtil.getUrlGlideComBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                        @Override
                        public void back(Bitmap bitmap) {
                            final WXImageObject imgObj = new WXImageObject(bitmap);
                            // 用WXImageObject对象设置WXMediaMessage对象的内容
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;

                            // 构造一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();

                            if (isWx) {
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            }
                            req.transaction = "img";
                            req.message = msg;

                            wxapi.sendReq(req);
                        }
                    });
                } else {
                    final WXImageObject imgObj = new WXImageObject(BitmapUtil.stringToBitmap(share_image));
                    // 用WXImageObject对象设置WXMediaMessage对象的内容
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();

                    if (isWx) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    req.transaction = "img";
                    req.message = msg;

                    wxapi.sendReq(req);
                }


            }
            // Reached in both branches without waiting for the bitmap callbacks, so prepared runs
            // and the popup closes even when the request has not been sent yet.
            if (isWx) {
                action = ACTION_FIREND;
            } else {
                action = ACTION_TIMELINE;
            }
            // Tells the listener which scene was chosen; onResp later reports success with the
            // same action value.
            call.prepared(action);


            miss();


        }
    }

    /**
     * Only closes the popup; the dialog follows through the dismiss listener set in initPop. Safe
     * to call when the popup was never shown.
     */
    private void miss() {
        if (cPopupWindow != null && cPopupWindow.isShowing()) {
            cPopupWindow.dismiss();
        }
    }

    /**
     * Static entry point for WeChat results. Only send-message responses are handled; on a
     * failed send the toast is shown only when a callback exists, while a cancel always toasts.
     */
    public static void onResp(BaseResp resp) {
        // Responses whose type is not a send-message command fall through every case without
        // effect, as do error codes not listed here.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_SENT_FAILED://分享失败
                // A failure is neither reported nor toasted when no Call is registered.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && call != null) {
                    call.fail();
                    Toast.makeText(SoftApplication.getInstance(), "分享失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://分享取消
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    Toast.makeText(SoftApplication.getInstance(), "分享取消", Toast.LENGTH_SHORT).show();
                    if (call != null) {
                        call.cancel();
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_OK://分享成功
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    showToast(SoftApplication.getInstance(), "分享成功");
                    if (call != null) {
                        // Passes the static action, i.e. the scene of the last share started from
                        // any window.
                        call.success(action);

                    }

                }
                break;
        }
    }


    public static boolean isWxAppInstalled(Context context) {

        // Asks the SDK first; only if it says no is the installed package list scanned.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        boolean installed = false;
        if (!wxApi.isWXAppInstalled()) {
            PackageManager pm = context.getPackageManager();
            // Flag 0 returns basic package info, enough to compare package names; a null list
            // leaves the result false.
            List<PackageInfo> pinfo = pm.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    // A match on this package name overrides the SDK's negative answer.
                    if (pn.equals("com.tencent.mm")) {
                        installed = true;
                        break;
                    }
                }
            }

        } else {
            installed = true;
        }
        return installed;
    }

    //下载图片
    private void  downImage(final String imageUrl) {
        // The file goes to the public DCIM folder under a millisecond timestamp name, so two saves
        // in the same millisecond would share a name, e.g. 1712.jpg.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        final String name = System.currentTimeMillis() + ".jpg";
        // Write permission is checked and, if needed, requested on every save; a refusal only
        // shows a toast and the Call is not told.
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        // http URLs are downloaded by OkGo, tagged with mContext; any other string
                        // is handed to BitmapUtil.savePicture.
                        if (imageUrl.startsWith("http")){
                            OkGo.<File>get(imageUrl)//
                                    .tag(mContext)//
                                    .execute(new FileCallback(path, name) {
                                        @Override
                                        public void onSuccess(final Response<File> response) {
                                            //通知媒体库扫描新保存的图片
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            // The scanner broadcast makes the new file visible to
                                            // gallery apps without waiting for a rescan.
                                            Uri uri = Uri.fromFile(new File(response.body().getAbsolutePath()));
                                            intent.setData(uri);
                                            mContext.sendBroadcast(intent);
                                            ToastUtils.showToast(mContext, "保存成功");
                                            if (call != null) {
                                                call.downSucess(true);

                                            }
                                        }

                                        @Override
                                        public void onError(com.lzy.okgo.model.Response<File> response) {
                                            // Download errors report false to the Call, matching
                                            // the true sent on success.
                                            ToastUtils.showToast(mContext, "保存失败");
                                            if (call != null) {
                                                call.downSucess(false);

                                            }
                                        }
                                    });
                        }else {
                            // This path reports success unconditionally; nothing here checks the
                            // result of savePicture.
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
     * Listener for one share window: prepared receives the chosen action before sending, success,
     * cancel and fail arrive from onResp, and downSucess reports the outcome of saving an image.
     */
    public interface Call {
        public void success(String str);

        public void cancel();

        public void fail();

        public void prepared(String str);

        public void downSucess(boolean downSucess);
    }

}
