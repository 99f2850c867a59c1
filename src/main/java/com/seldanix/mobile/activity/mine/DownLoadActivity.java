/*
 * Shows a download page for the app, with a QR code image, the current version and a footer
 * holding the current year, and lets the user share a download link. initView fills the fixed
 * texts and calls getDownload, which fetches the QR code URL, the version and the share link. The
 * refresh area repeats that request. The share button builds a MainBean from the version label and
 * the stored wxShareUrl, then hands it to SharePopWindow.
 */
package com.seldanix.mobile.activity.mine;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.seldanix.mobile.R;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.BaseRequest;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.util.BaseTitle;
import com.seldanix.mobile.util.BitmapUtil;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.wxapi.SharePopWindow;

import java.util.Calendar;

public class DownLoadActivity extends BaseActivity {
    @Bind(R.id.iv_down_link)
    ImageView iv_down_link;
    @Bind(R.id.tv_down_version)
    TextView tv_down_version;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_txt)
    TextView tv_txt;
    @Bind(R.id.base_title)
    BaseTitle mBaseTitle;

    /**
     * Starts empty and is replaced only by a successful getDownload, so sharing before that passes
     * an empty target URL.
     */
    String wxShareUrl = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_down_load);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The year comes from the device clock each time the view is set up, so the footer follows
        // the device's date.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        tv_version.setText("@" + year + " 示例企业");
        tv_txt.setText("扫码即可下载" + DeviceUtil.getAppName(getContext()));
        getDownload();
    }

    private void getDownload() {
        BaseRequest request = new BaseRequest();
        ApiUtils.doGet(this, ApiInit.DOWNLOAD, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable t) {

            }

            @Override
            public void success(RsponseBean data) {
                // On failure or an unsuccessful response nothing changes, so the QR image, version
                // text and share URL keep their previous values.
                if (data.isSucess()) {
                    wxShareUrl = data.data.wxShareUrl;
                    // Glide loads the image from qrCodeUrl in the background and puts it into
                    // iv_down_link when ready.
                    Glide.with(getContext())
                            .load(data.data.qrCodeUrl)
                            .into(iv_down_link);
                    tv_down_version.setText(DeviceUtil.getAppName(getContext())+" v"+data.data.version);
                }
            }
        });
    }

    /**
     * Both ids arrive here through the listeners attached when the views are bound. Any other id
     * falls to the default branch and does nothing.
     */
    @Override
    @OnClick({R.id.tv_down_share, R.id.ll_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_refresh:
                getDownload();
                break;
            case R.id.tv_down_share:
                MainBean bean = new MainBean();
                bean.shareWxOption = "1";
                // The title is copied from the version label, so before the first successful load
                // it holds whatever text the label has at that moment.
                bean.title = tv_down_version.getText().toString();
                bean.content = "邀请您下载" + DeviceUtil.getAppName(getContext());
                bean.targetUrl = wxShareUrl;
                // The logo is decoded from resources on every share and turned into a string by
                // BitmapUtil for the thumb field.
                bean.thumb = BitmapUtil.bitmapToString(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo));
                // Every SharePopWindow callback is empty, so nothing here reacts to the outcome of
                // a share.
                new SharePopWindow(this, bean, new SharePopWindow.Call() {
                    @Override
                    public void prepared(String action) {

                    }

                    @Override
                    public void success(String action) {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void fail() {

                    }

                    @Override
                    public void downSucess(boolean isSuccess) {

                    }
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        mBaseTitle.bindLeftImageClick(v -> finish());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

}
