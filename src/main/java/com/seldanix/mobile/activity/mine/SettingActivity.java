/*
 * Settings screen showing the cache size, the account name and phone, the app version and a
 * new-version badge. It routes row taps to web pages, sub-screens, cache clearing, logout and
 * update checks. checkUpdate runs silently on entry only to show or hide the badge, and runs again
 * with a dialog when the version row is tapped. The UpdateHelper it creates is kept in a field and
 * shared between calls. Logout needs a confirmation dialog and then a successful server request
 * before it leaves for the login screen.
 */
package com.seldanix.mobile.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.PubWebViewActivity;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.dialog.CustomTipDialog;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.framework.UpdateHelper;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.BaseRequest;
import com.seldanix.mobile.network.request.RequestLogin;
import com.seldanix.mobile.network.response.BaseRsponse;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.util.BaseTitle;
import com.seldanix.mobile.util.CleanupCache;
import com.seldanix.mobile.util.DeviceUtil;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.base_title)
    BaseTitle mBaseTitle;
    @Bind(R.id.tv_cachenum)
    TextView tv_cachenum;
    @Bind(R.id.tv_useracc)
    TextView tv_useracc;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.view_new)
    View view_new;
    /**
     * Created lazily by the first update check that has to show a dialog, then reused by later
     * checks. It keeps the MainBean it was first built with.
     */
    UpdateHelper updateHelper;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_cachenum.setText(getCacheSize());
        // Shows the two stored values joined by a slash, e.g. values u and m produce "u/m".
        tv_useracc.setText(sp.getString("USERNAME") + "/" + sp.getString("MOBILE"));
        tv_version.setText("V" + DeviceUtil.getVersionName(getContext()));
        // false means only the new-version badge is updated, so no dialog appears when the screen
        // opens.
        checkUpdate(false);
    }

    @Override
    protected void setListener() {
        mBaseTitle.bindLeftImageClick(view -> {
            finish();
        });
    }

    /**
     * A single handler serves all eight tappable rows wired by the binder, and it dispatches on
     * the view id.
     */
    @Override
    @OnClick({R.id.ll_check_version, R.id.rl_agree, R.id.rl_info, R.id.rl_policy, R.id.ll_acc_cancel, R.id.rl_cacheclear, R.id.tv_loginout, R.id.rl_down})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_check_version:
                checkUpdate(true);
                break;
            // The three agreement rows differ only in the H5UrlConfig address they pass under the
            // "H5URL" key to the shared web view screen.
            case R.id.rl_agree:
                bundle = new Bundle();
                bundle.putString("H5URL", H5UrlConfig.PRIVACYAGREEMENT);
                UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
                break;
            case R.id.rl_info:
                bundle = new Bundle();
                bundle.putString("H5URL", H5UrlConfig.AGREEMENTSHARE);
                UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
                break;
            case R.id.rl_policy:
                bundle = new Bundle();
                bundle.putString("H5URL", H5UrlConfig.AGREEMENTPOLICY);
                UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
                break;
            case R.id.ll_acc_cancel:
                UIManager.turnToAct(getContext(), AccountCancelActivity.class);
                break;
            // The cache is cleared first. The progress dialog and the one-second delay only pace
            // the UI; afterwards the dialog is closed, a toast is shown, and the size label is
            // hidden and refilled from a fresh getCacheSize call.
            case R.id.rl_cacheclear:
                CleanupCache.clearAllCache(getContext());
                showProgressDialog();
                //改变页面UI
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showToastCode("清除缓存成功", "1");
                        tv_cachenum.setVisibility(View.GONE);
                        tv_cachenum.setText(getCacheSize());
                    }
                }, 1000);
                break;
            case R.id.rl_down:
                UIManager.turnToAct(this, DownLoadActivity.class);
                break;
            case R.id.tv_loginout:
                // Logout runs only when the confirm button is pressed. The last argument is null,
                // so cancelling just closes the dialog.
                new CustomTipDialog(getContext(), "温馨提示", "是否确定退出?", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loginOut();
                    }
                }, null).show();
                break;
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(this.getResources().getColor(R.color.color_title));
    }

    /**
     * Returns the formatted total cache size, or an empty string when the size is exactly "0.0B"
     * or when reading it throws, so the label shows nothing rather than a zero.
     */
    private String getCacheSize() {
        String cachesize = "";
        try {
            cachesize = CleanupCache.getTotalCacheSize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cachesize.equals("0.0B")) {
            cachesize = "";
        }
        return cachesize;
    }


    /**
     * @Descrip:退出登录
     */
    private void loginOut() {
        RequestLogin pd = new RequestLogin();
        ApiUtils.doPost(getContext(), ApiInit.LOGINOUT, pd, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse data) {
                // On success the login screen is started first, and then the application is asked
                // to finish its activities. A server-side failure only shows the returned message
                // and the user stays here. Failures of the call itself are ignored.
                if (data.isSucess()) {
                    UIManager.turnToAct(getContext(), LoginActivity.class);
                    SoftApplication.softApplication.finishAllAct();


                } else {
                    showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable t) {
            }
        });
    }


    /**
     * @Descrip:检查更新
     */
    public void checkUpdate(boolean isShow) {
        BaseRequest pd = new BaseRequest();
        // The query string carries the platform and the running version name, e.g. version name
        // x.y gives "?clientType=android&clientVersion=x.y".
        String url = ApiInit.CHECKVERSIONNEW + "?clientType=android&clientVersion=" + DeviceUtil.getVersionName(getContext());
        ApiUtils.doGet(getContext(), url, pd, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    MainBean bean = data.data;
                    // isUpdate "1" means a newer version is offered, and any other value hides the
                    // badge. equals is called on isUpdate, so it must be non-null here.
                    if (bean.isUpdate.equals("1")) {
                        view_new.setVisibility(View.VISIBLE);
                    } else {
                        view_new.setVisibility(View.GONE);
                    }
                    // The dialog appears only for a check the user starts; a silent check that
                    // finds an update just shows the badge.
                    if (bean.isUpdate.equals("1") && isShow) {
                        if (updateHelper == null) {
                            updateHelper = new UpdateHelper(getContext(), bean, new UpdateHelper.CancelClick() {
                                @Override
                                public void click() {

                                }
                            });
                        }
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
