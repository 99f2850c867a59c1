/*
 * Shares a MainBean's content to WeChat, either to a chat or to the timeline, and reports the
 * outcome through a Call callback. Each constructor copies the bean into fields and then sends at
 * once: the first targets a chat session and the second the timeline. The shareType value picks
 * the message kind. "0" sends a webpage card, "1" sends a mini program card (chat only), and any
 * other value sends a bare image. Most thumbnails and images load asynchronously, so the request
 * often goes out after the constructor has returned. The callback and last action are static, so
 * the static onResp reports to whichever instance was built most recently.
 */
package com.seldanix.mobile.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.util.BitmapUtil;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class ShareWeixinFriend {


    Context mContext;
    /**
     * Filled from the bean by the constructors. Only the first constructor copies base64Img, so it
     * stays null on the timeline path.
     */
    private String share_title, share_text, share_image, share_url, share_imageHd, base64Img, path, userName;
    private int miniProgramType;
    public final String ACTION_TIMELINE = "ACTION_SHARE_WECHAT_TIMELINE";
    public final String ACTION_FIREND = "ACTION_SHARE_WECHAT_FIREND";
    /**
     * Stays "0" when the bean's shareType is null or empty, because TextUtils.isEmpty is true for
     * both. A bean with no type therefore shares a webpage card.
     */
    private String shareType = "0";
    /**
     * Static and shared by every instance. Each constructor replaces it, and onResp later reads
     * whatever value is current.
     */
    public static Call call;
    private String type = "0";//0 朋友 ，1 朋友圈
    /**
     * Set to ACTION_FIREND or ACTION_TIMELINE only once a share reaches the installed-WeChat
     * branch. onResp hands it to success, so it names the last share that was dispatched.
     */
    static String action;

    public ShareWeixinFriend(Context mContext, MainBean data, Call cal) {
        this.mContext = mContext;
        // Stores 3 under "sharewindow" before any check runs, so it is written even when WeChat
        // turns out not to be installed.
        SoftApplication.softApplication.sp.putInt("sharewindow", 3);
        call = cal;
        share_title = data.title;
        share_text = data.content;
        share_image = data.thumb;
        miniProgramType = data.miniProgramType;
        share_url = data.targetUrl;
        if (!TextUtils.isEmpty(data.shareType)) {
            shareType = data.shareType;
        }
        // Only null is filtered here. An empty hdThumb is still copied, and the later
        // StringUtil.isNotEmpty check decides whether it is used.
        if (data.hdThumb != null) {
            share_imageHd = data.hdThumb;
        }
        if (!TextUtils.isEmpty(data.base64Img)) {
            base64Img = data.base64Img;

        }

        path = data.path;
        userName = data.userName;
        // Sharing starts from the constructor, so building the object is the share. The call comes
        // last so that every field it reads is already set.
        share_WxFriend();
    }

    public ShareWeixinFriend(Context mContext, String type, MainBean data, Call cal) {
        this.mContext = mContext;
        SoftApplication.softApplication.sp.putInt("sharewindow", 3);
        call = cal;
        this.type = type;
        share_title = data.title;
        share_text = data.content;
        share_image = data.thumb;
        miniProgramType = data.miniProgramType;
        share_url = data.targetUrl;
        if (!TextUtils.isEmpty(data.shareType)) {
            shareType = data.shareType;
        }

        if (data.hdThumb != null) {
            share_imageHd = data.hdThumb;
        }
        path = data.path;
        userName = data.userName;

        // Same pattern as the first constructor, but it goes to the timeline sender, which has no
        // mini-program branch.
        share_WxCircle();
    }

    /**
     * Inflates a custom layout and shows it as a long toast near the top of the screen, offset by
     * 60dp converted to pixels. onResp uses it only for success; cancel and failure use the
     * standard toast.
     */
    public static void showToast(Context context, String str) {
        final View toastRoot = LayoutInflater.from(context).inflate(R.layout.dialog_toast_tips_done, null);
        TextView mTextView = toastRoot.findViewById(R.id.tv_title);
        mTextView.setText(str);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.TOP, 0, DeviceUtil.dip2px(SoftApplication.getInstance(), 60));
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(toastRoot);
        toastStart.show();

    }

    /**
     * Only send-message responses are acted on. Other error codes are ignored.
     */
    public static void onResp(BaseResp resp) {
        // Each case also checks that the response type is a send-message command. Responses to
        // other commands, even with the same error code, show nothing and do not touch the
        // callback.
        switch (resp.errCode) {

            // The success callback receives the static action, for example ACTION_TIMELINE if the
            // most recent instance used the second constructor.
            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    showToast(SoftApplication.getInstance(), "分享成功");
                    if (call != null) {
                        call.success(action);
                    }

                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    Toast.makeText(SoftApplication.getInstance(), "分享取消", Toast.LENGTH_SHORT).show();
                    if (call != null) {
                        call.cancel();
                    }


                }
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (call != null) {
                        call.fail();
                        Toast.makeText(SoftApplication.getInstance(), "分享失败", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            default:
                break;
        }
    }

    //微信好友

    @SuppressLint("StaticFieldLeak")
    private void share_WxFriend() {
        // A fresh API handle is made per share with the app id. isWxAppInstalled creates its own
        // handle separately.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER");

        // If WeChat is missing, only a toast appears. prepared is not called, and action keeps its
        // previous value.
        if (!isWxAppInstalled(mContext)) {
            ToastUtils.show(mContext, "您的手机没有安装微信，请安装后再试");
        } else {
            if (shareType.equals("0")) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = share_url;
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = share_title;

                msg.description = share_text;
                // The thumbnail loads asynchronously and the request is sent inside the callback.
                // As a result, the prepared call at the end of this method runs before sendReq in
                // this branch.
                BitmapUtil.getUrlGlideBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                    @Override
                    public void back(Bitmap bs) {
                        msg.setThumbImage(bs);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.transaction = "webpage";
                        req.message = msg;
                        api.sendReq(req);
                    }
                });

            } else if (shareType.equals("1")) {
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = share_url; // 兼容低版本的网页链接
                // The type value is passed through from the bean unchanged, so the bean must hold
                // one of the numeric values listed.
                miniProgramObj.miniprogramType = miniProgramType;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = userName;     // 小程序原始id
                miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = share_title;        // 小程序消息title
                msg.description = share_text;  // 小程序消息desc
                // The HD thumbnail URL takes priority and is loaded asynchronously. Otherwise
                // base64Img is decoded synchronously and sent at once. If both are empty, no
                // request is built in this branch, but prepared is still called below.
                if (StringUtil.isNotEmpty(share_imageHd)) {
                    BitmapUtil.getUrlGlideComLimitBitmap(mContext, share_imageHd, new BitmapUtil.CallBack() {
                        @Override
                        public void back(Bitmap bs) {
                            msg.setThumbImage(bs);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            req.transaction = "miniProgram";
                            req.message = msg;
                            api.sendReq(req);
                        }
                    });


                } else if (StringUtil.isNotEmpty(base64Img)) {

                    msg.setThumbImage(BitmapUtil.stringToBitmapComp(base64Img));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.transaction = "miniProgram";
                    req.message = msg;
                    api.sendReq(req);
                }
            } else if (share_image.startsWith("http")) {
                BitmapUtil.getUrlGlideComBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                    @Override
                    public void back(Bitmap bs) {
                        WXImageObject imgObj = new WXImageObject(bs);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.transaction = "img";
                        req.message = msg;
                        api.sendReq(req);
                    }
                });

            } else {

                // A share_image without the "http" prefix is treated as an encoded image string
                // and decoded synchronously with stringToBitmap.
                WXImageObject imgObj = new WXImageObject(BitmapUtil.stringToBitmap(share_image));
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.transaction = "img";
                req.message = msg;
                api.sendReq(req);
            }
            // call is dereferenced without the null check that onResp uses, so the constructors
            // need a non-null Call.
            action = ACTION_FIREND;
            call.prepared(action);
        }

    }

    //微信朋友圈

    @SuppressLint("StaticFieldLeak")
    private void share_WxCircle() {
        // Declared final because the anonymous loader callbacks capture it and call sendReq later.
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER");

        if (!isWxAppInstalled(mContext)) {
            ToastUtils.showToast(mContext, "您的手机没有安装微信，请安装后再试");
        } else {

            // There is no mini-program case here. A shareType of "1" falls through to the image
            // branches and depends on the share_image prefix.
            if (shareType.equals("0")) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = share_url;
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = share_title;
                msg.description = share_text;
                BitmapUtil.getUrlGlideBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                    @Override
                    public void back(Bitmap bs) {
                        msg.setThumbImage(bs);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        req.transaction = "webpage";
                        req.message = msg;
                        api.sendReq(req);
                    }
                });


            } else if (share_image.startsWith("http")) {
                // The scene is WXSceneTimeline, so the image goes to the user's timeline rather
                // than to a chat.
                BitmapUtil.getUrlGlideComBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                    @Override
                    public void back(Bitmap bs) {
                        WXImageObject imgObj = new WXImageObject(bs);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        req.transaction = "img";
                        req.message = msg;
                        api.sendReq(req);
                    }
                });
            } else {
                WXImageObject imgObj = new WXImageObject(BitmapUtil.stringToBitmap(share_image));
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.transaction = "img";
                req.message = msg;
                api.sendReq(req);
            }
            // Set after the request is sent or scheduled, as in the chat path, and then passed to
            // prepared.
            action = ACTION_TIMELINE;
            call.prepared(action);
        }

    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWxAppInstalled(Context context) {
        // The result starts true and becomes false only when the SDK reports WeChat missing. A
        // package scan then gets one more chance to find it.
        boolean checkResult = true;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER");
        if (!wxApi.isWXAppInstalled()) {
            //提取所有已经安装的手机应用
            PackageManager pm = context.getPackageManager();
            // The scan only needs each package's name, so no extra PackageManager flags are
            // requested.
            List<PackageInfo> pinfo = pm.getInstalledPackages(0); // 0代表的是获取手机所有应用程序的信息
            checkResult = false;
            // A null package list leaves the result false. The loop stops at the first exact match
            // of the WeChat package name.
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equals("com.tencent.mm")) {
                        checkResult = true;
                        break;
                    }
                }
            }

        }

        return checkResult;

    }


    /**
     * prepared is called synchronously by the sharing methods once a request is built or
     * scheduled. success, cancel and fail come later from onResp, and only success receives the
     * action.
     */
    public interface Call {
        void prepared(String action);

        void success(String action);

        void cancel();

        void fail();
    }


}
