/*
 * Panel showing a web page in its own web view. It loads the invite address, with the activity's
 * token appended, once, when the panel is built.
 */
package com.seldanix.mobile.activity.job.tokerview;

import android.content.Context;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seldanix.mobile.R;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.custom.MyWebView;

public class InviteView extends BaseTokerView {
    @Bind(R.id.web_view)
    MyWebView web_view;
    public InviteView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // The same layout that ShareView inflates.
        View view= mInflater.inflate(R.layout.view_share,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {
        web_view.loadUrl(H5UrlConfig.CUSTOMINVITE + mAct.getToken());
    }
    @Override
    public void onDestoryView() {
        super.onDestoryView();
        ButterKnife.unbind(this);
    }
}
