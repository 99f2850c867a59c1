/*
 * Panel with a web view that loads the share address, with the activity's token appended, each
 * time it resumes. When the activity has set tab to 3, it reloads the current page instead.
 */
package com.seldanix.mobile.activity.job.tokerview;

import android.content.Context;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seldanix.mobile.R;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.custom.MyWebView;

public class ShareView extends BaseTokerView {
    @Bind(R.id.web_view)
    MyWebView web_view;
    public ShareView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = mInflater.inflate(R.layout.view_share,null);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Nothing is loaded here; the page is loaded in onResume, which the activity calls after
     * putting the panel into its container.
     */
    @Override
    protected void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAct.tab==3){
            web_view.reload();
        } else {
            web_view.loadUrl(H5UrlConfig.CUSTOMSHARE + mAct.getToken());
        }
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        ButterKnife.unbind(this);
    }
}
