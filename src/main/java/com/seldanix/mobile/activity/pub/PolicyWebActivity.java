/*
 * Shows an H5 page in a PolicyWebView with an optional title bar. initView reads the intent's
 * flags and title, sizes the status-bar spacers, builds the address from "H5URL" with an
 * isFromApp=1 parameter and calls loadWeb. loadWeb loads the page only when the network check
 * passes. Otherwise it shows a no-network panel whose reload control calls loadWeb again. The back
 * control steps back through web history before closing the screen.
 */
package com.seldanix.mobile.activity.pub;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.custom.PolicyWebView;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.util.CheckNetWorkUtil;
import com.seldanix.mobile.util.StringUtil;

public class PolicyWebActivity extends BaseActivity {
    @Bind(R.id.web)
    PolicyWebView web;
    @Bind(R.id.ll_nonet)
    LinearLayout ll_nonet;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.view_statusbar)
    View view_statusbar;
    @Bind(R.id.view_statusbar1)
    View view_statusbar1;
    @Bind(R.id.tv_title)
    TextView tv_title;
    String title = "";
    String showOffset = "0";
    boolean show = false;
    String webUrl = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_policy_webview);
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name and returns it in pixels.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        //get statusBer high
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stores "2" under "webCanBack" in sp each time the screen initialises.
        sp.putString("webCanBack", "2");
        show = getIntent().getBooleanExtra("show", false);
        // "show" toggles the title bar and the first spacer together. A non-empty "showOffset"
        // then overrides both spacers, showing them only for "1".
        rl_title.setVisibility(show ? View.VISIBLE : View.GONE);
        view_statusbar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("showOffset"))) {
            showOffset = getIntent().getStringExtra("showOffset");
            view_statusbar.setVisibility(showOffset.equals("1") ? View.VISIBLE : View.GONE);
            view_statusbar1.setVisibility(showOffset.equals("1") ? View.VISIBLE : View.GONE);
        }

        if (StringUtil.isNotEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
            tv_title.setText(title);
        }
        // Appends the flag with "?" or "&" depending on whether a query already exists. For
        // example, "page.html" becomes "page.html?isFromApp=1" and "page.html?a=1" becomes
        // "page.html?a=1&isFromApp=1". The "H5URL" extra must be present.
        webUrl = getIntent().getStringExtra("H5URL") + (getIntent().getStringExtra("H5URL").contains("?") ? "&" : "?") + "isFromApp=1";
        //修改状态栏高度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_statusbar.getLayoutParams();
        // Both spacers receive the same params object, so both get the status bar height. The cast
        // assumes their parent is a LinearLayout.
        lp.height = getStatusBarHeight(getContext());
        view_statusbar.setLayoutParams(lp);
        view_statusbar1.setLayoutParams(lp);
        loadWeb();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
    }

    private void loadWeb() {
        if (CheckNetWorkUtil.checkNetWork(this)) {
            ll_nonet.setVisibility(View.GONE);
            web.loadUrl(webUrl);
        } else {
            ll_nonet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_left, R.id.iv_close, R.id.tv_reload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back walks the web history first and only finishes when there is nothing left to
                // go back to.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_left:
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_reload:
                loadWeb();
                break;
        }
    }
}
