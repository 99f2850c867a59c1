/*
 * Shows the "mine" tab: the account name and mobile, the app version, the current cache size and a
 * marker for an available update, plus rows that open downloads, the web agreement pages and
 * account cancellation, clear the cache, check for updates or log out. createView inflates the
 * layout and binds the annotated fields and the onClick handler; initViews then fills the text
 * views and runs a silent update check. checkUpdate and loginOut send requests through ApiUtils
 * and act only in their success callbacks.
 */
package com.seldanix.mobile.activity.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.activity.mine.AccountCancelActivity;
import com.seldanix.mobile.activity.mine.DownLoadActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.dialog.CustomTipDialog;
import com.seldanix.mobile.framework.BaseView;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.framework.UpdateHelper;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.BaseRequest;
import com.seldanix.mobile.network.request.RequestLogin;
import com.seldanix.mobile.network.response.BaseRsponse;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.util.CleanupCache;
import com.seldanix.mobile.util.DeviceUtil;

public class Mineview extends BaseView {

    @Bind(R.id.view_new)
    View view_new;
    @Bind(R.id.tv_version)
    TextView tv_version;//版本号
    @Bind(R.id.tv_cachenum)
    TextView tv_cachenum;//缓存大小
    @Bind(R.id.tv_useracc)
    TextView tv_useracc;//用户账号

    /**
     * Created on the first update check that has to show a dialog, then reused, so later checks
     * reopen the same helper built with that first bean.
     */
    UpdateHelper updateHelper;

    public Mineview(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = mInflater.inflate(R.layout.view_mine, null);
        // Fills the @Bind fields and registers the click handler from the inflated layout; until
        // this runs, those fields are null.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initViews() {
        tv_cachenum.setText(getCacheSize());

        // Joins the stored username and mobile with a slash, e.g. name A and mobile B display as
        // "A/B".
        tv_useracc.setText(mAct.sp.getString("USERNAME") + "/" + mAct.sp.getString("MOBILE"));
        tv_version.setText("V" + DeviceUtil.getVersionName(mAct));
        // false makes this a silent check: only the new-version marker is updated and no dialog
        // opens.
        checkUpdate(false);
    }

    @Override
    @OnClick({R.id.tv_loginout, R.id.rl_down, R.id.rl_cacheclear, R.id.ll_check_version, R.id.rl_policy, R.id.rl_info,R.id.ll_acc_cancel,R.id.rl_agree})
    public void onClick(View v) {
        // All bound rows and the logout text share this handler; an id not listed here falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.rl_down:
                UIManager.turnToAct(mAct, DownLoadActivity.class);
                break;
            case R.id.rl_agree:
                Bundle b2 = new Bundle();
                b2.putString("H5URL", H5UrlConfig.PRIVACYAGREEMENT);
                UIManager.turnToAct(mAct, PubWebViewActivity.class,b2);
                break;
            case R.id.tv_loginout:
                // Logout starts only from the confirm button; the second listener is null, so
                // cancelling adds no action of its own.
                CustomTipDialog dialog = new CustomTipDialog(mAct, "温馨提示", "是否确定退出?", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginOut();
                    }
                }, null);
                dialog.show();
                break;
            case R.id.rl_cacheclear:
                //清除缓存
                CleanupCache.clearAllCache(mAct);
                // The cache is already cleared before the progress dialog appears; the one-second
                // delay only keeps the dialog up before the success toast.
                mAct.showProgressDialog();
                // A Handler built with no arguments uses the current thread's looper, so the
                // runnable's UI updates run on the thread that handled the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAct.dismissProgressDialog();
                        mAct.showToastCode("清除缓存成功", "1");
                        tv_cachenum.setVisibility(View.GONE);
                        // The size is recomputed, and getCacheSize turns a size of exactly "0.0B"
                        // into an empty string.
                        tv_cachenum.setText(getCacheSize());
                    }
                }, 1000);
                break;
            case R.id.ll_check_version:
                //更新
                checkUpdate(true);
                break;
            case R.id.rl_policy:
                //隐私协议
                Bundle b = new Bundle();
                b.putString("H5URL", H5UrlConfig.AGREEMENTPOLICY);
                UIManager.turnToAct(mAct, PubWebViewActivity.class,b);
                break;
            case R.id.rl_info:
                //信息共享
                Bundle b1 = new Bundle();
                b1.putString("H5URL", H5UrlConfig.AGREEMENTSHARE);
                UIManager.turnToAct(mAct, PubWebViewActivity.class,b1);
                break;
            case R.id.ll_acc_cancel:
                //注销账号
                UIManager.turnToAct(mAct,AccountCancelActivity.class);
                break;

        }
    }

    /**
     * Returns the formatted cache size, or an empty string when reading it throws or the size is
     * exactly "0.0B", so an empty cache shows no text.
     */
    private String getCacheSize() {
        String temp = "";
        try {
            temp = CleanupCache.getTotalCacheSize(mAct);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (temp.equals("0.0B")) {
            temp = "";
        }
        return temp;
    }

    private void loginOut() {//退出
        RequestLogin request = new RequestLogin();
        // On a successful reply the login screen is started and then every activity tracked by
        // SoftApplication is finished; an unsuccessful reply shows the server message; a transport
        // failure is ignored.
        ApiUtils.doPost(mAct, ApiInit.LOGINOUT, request, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse data) {
                if (data.isSucess()) {
                    UIManager.turnToAct(mAct, LoginActivity.class);
                    SoftApplication.softApplication.finishAllAct();

                } else {
                    mAct.showToast(data.message);


                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });

    }

    /**
     * isShow decides whether an available update also opens the dialog; the marker view_new is
     * updated either way.
     */
    public void checkUpdate(boolean isShow) {
        final BaseRequest request = new BaseRequest();
        // The check is a GET whose query carries the fixed client type and this app's version
        // name, e.g. version name X gives "?clientType=android&clientVersion=X".
        ApiUtils.doGet(mAct, ApiInit.CHECKVERSIONNEW + "?clientType=" + "android" + "&clientVersion=" + DeviceUtil.getVersionName(mAct), request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    MainBean bean = data.data;//1-更新
                    // Only the exact string "1" counts as an update; any other value hides the
                    // marker.
                    if (bean.isUpdate.equals("1")) {
                        view_new.setVisibility(View.VISIBLE);
                    } else {
                        view_new.setVisibility(View.GONE);
                    }
                    if (bean.isUpdate.equals("1") && isShow) {
                        if (updateHelper == null)
                            updateHelper = new UpdateHelper(mAct, bean, new UpdateHelper.CancelClick() {
                                @Override
                                public void click() {

                                }
                            });
                        updateHelper.showUpdateDialog();
                    }
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

}
