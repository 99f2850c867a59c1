/*
 * The screen's hooks set the layout, the title, the back arrow and the status colour. The only
 * action path runs from tv_cancel_ok through the tip dialog to cancelAccount. Its server reply
 * decides between leaving for login and showing a toast.
 */
package com.seldanix.mobile.activity.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.dialog.CustomTipDialog;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.request.RequestLogin;
import com.seldanix.mobile.network.response.BaseRsponse;
import com.seldanix.mobile.util.BaseTitle;

/**
 * Account cancellation: explains what cancelling means, asks to confirm, posts USERCANCEL and on
 * success leaves for the login screen the way logout does.
 */
public class AccountCancelActivity extends BaseActivity {
    @Bind(R.id.base_title)
    BaseTitle mBaseTitle;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_account_cancel);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBaseTitle.setMainTitle("注销账号");
    }

    @Override
    protected void setListener() {
        // The back arrow only closes this screen; nothing is posted.
        mBaseTitle.bindLeftImageClick(view -> {
            finish();
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(this.getResources().getColor(R.color.color_title));
    }

    @Override
    @OnClick({R.id.tv_cancel_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_ok:
                // Cancelling runs only on confirm; the second button just closes the dialog.
                new CustomTipDialog(getContext(), "温馨提示", "注销后账号将无法登录和恢复，是否确定注销?", "确定注销", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelAccount();
                    }
                }, null).show();
                break;
        }
    }

    /**
     * @Descrip:注销账号
     */
    private void cancelAccount() {
        RequestLogin pd = new RequestLogin();
        // The request carries an empty RequestLogin, so nothing in the body names the account.
        ApiUtils.doPost(getContext(), ApiInit.USERCANCEL, pd, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse data) {
                if (data.isSucess()) {
                    // Login is started first. Then each activity in SoftApplication's allAct list
                    // is finished and the list is cleared, which is what finishAllAct does.
                    UIManager.turnToAct(getContext(), LoginActivity.class);
                    SoftApplication.softApplication.finishAllAct();
                } else {
                    // A refused cancellation keeps the user on this screen and shows the server's
                    // message.
                    showToast(data.message);
                }
            }

            // A failed request is left silent: no toast is shown, and the screen stays open.
            @Override
            public void failure(Throwable t) {
            }
        });
    }
}
