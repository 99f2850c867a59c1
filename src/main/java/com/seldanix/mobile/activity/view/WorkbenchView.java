/*
 * Builds the workbench home screen: createView inflates the layout and binds the widget fields.
 * initViews sizes the banner, sets up the three-column shortcut grid, and adds the pull-to-refresh
 * and scroll listeners. netRequest fills the screen from four server calls and runs on every
 * onResume and every pull-to-refresh. Each call writes only to its own views in its success
 * callback, and a failed call leaves the screen as it was. The bound fields are set between
 * createView and onDestoryView.
 */
package com.seldanix.mobile.activity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.job.ExhibitionFolderActivity;
import com.seldanix.mobile.activity.mine.SettingActivity;
import com.seldanix.mobile.framework.BaseView;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.framework.rvbase.BaseRecyclerAdapter;
import com.seldanix.mobile.framework.rvbase.SmartViewHolder;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.BaseRequest;
import com.seldanix.mobile.network.request.RequestHomeApp;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.network.response.RsponseList;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.PhoneUtils;
import com.seldanix.mobile.util.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class WorkbenchView extends BaseView {

    @Bind(R.id.banner_home)
    BGABanner banner_home;

    @Bind(R.id.rv_item2)
    RecyclerView rv_item2;

    @Bind(R.id.rl_banner)
    RelativeLayout rl_banner;

    @Bind(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @Bind(R.id.ll_item1)
    LinearLayout ll_item1;

    @Bind(R.id.ll_item2)
    LinearLayout ll_item2;

    @Bind(R.id.tv_notenum)
    TextView tv_notenum;

    @Bind(R.id.iv_switch)
    ImageView iv_switch;

    @Bind(R.id.tv_month_performance)
    TextView tv_month_performance;

    @Bind(R.id.tv_month_customer)
    TextView tv_month_customer;

    @Bind(R.id.tv_quarterly_customer)
    TextView tv_quarterly_customer;

    @Bind(R.id.tv_quarterly_performance)
    TextView tv_quarterly_performance;

    @Bind(R.id.tv_count_time)
    TextView tv_count_time;

    @Bind(R.id.tv_personal1)
    TextView tv_personal1;

    @Bind(R.id.tv_todo)
    TextView tv_todo;

    @Bind(R.id.iv_todo)
    ImageView iv_todo;

    @Bind(R.id.iv_personal)
    ImageView iv_personal;

    @Bind(R.id.tv_data_more)
    TextView tv_data_more;

    @Bind(R.id.ll_bg)
    LinearLayout ll_bg;

    @Bind(R.id.view_sc)
    ScrollView view_sc;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapter for rv_item2; it is replaced by a new instance on each successful shortcut fetch.
     */
    BaseRecyclerAdapter adapter;

    /**
     * Popup menu, built on the first showDown call and reused after that.
     */
    private PopupWindow myPop;

    /**
     * 未读消息类型
     */
    String firstMsgType = "1";

    public WorkbenchView(Context mContext) {
        super(mContext);
    }

    /**
     * Inflating with a null parent means the layout's root params are not resolved against a
     * container. Binding happens here, so the fields are usable only after this returns.
     */
    @Override
    public View createView() {
        View view = mInflater.inflate(R.layout.view_workbench, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs the base teardown first, then clears the bound fields through
     * WorkbenchView$$ViewBinder.unbind; any field read after this sees null.
     */
    @Override
    public void onDestoryView() {
        super.onDestoryView();
        ButterKnife.unbind(this);
    }

    @Override
    public String getViewName() {
        return "工作台";
    }

    /**
     * Requires API 23 because View.setOnScrollChangeListener exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews() {

        // Reset to "1" every time the views are initialised.
        firstMsgType = "1";

        mAct.refreshSet(refreshLayout);

        mAct.setFocus(rl_banner);

        // Three shortcuts per row, scrolling vertically.
        rv_item2.setLayoutManager(new GridLayoutManager(mAct, 3, GridLayoutManager.VERTICAL, false));

        WindowManager wm = (WindowManager) mAct.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) rl_banner.getLayoutParams();
        // Sets the banner height to a 16:9 ratio of the screen width using integer math, e.g. a
        // width of 1080 px gives 1080*9/16 = 607 px. The cast above requires rl_banner to sit
        // inside a LinearLayout.
        layoutparams.height = dm.widthPixels*9/16;
        rl_banner.setLayoutParams(layoutparams);

        // Pull-to-refresh reruns all four requests.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //请求网络
                netRequest();
            }
        });
        view_sc.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // i1 is the new vertical scroll offset in pixels. ll_bg stays hidden below 50 px
                // and appears from 50 px on, e.g. a scrollY of 30 hides it and 120 shows it.
                if (i1 < 50) {
                    ll_bg.setVisibility(View.GONE);
                } else {
                    ll_bg.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Handles the two ids wired in the binder; the base class sees each click first.
     */
    @Override
    @OnClick({R.id.iv_switch, R.id.iv_msg})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_msg:
                if (firstMsgType.equals("1")) {

                }
                break;
            case R.id.iv_switch:
                // A second guard on top of the binder's debouncing; SettingActivity opens only
                // when UIManager reports no click within its window.
                if (!UIManager.isFastDoubleClick500()) {
                    UIManager.turnToAct(mAct, SettingActivity.class);
                }
                break;
        }

    }

    /**
     * Items of the popup menu, assigned only when showDown first builds it.
     */
    TextView tv_usercenter, tv_set, tv_scan, tv_help_feedback;

    /**
     * Toggles the popup menu under iv_switch. The first call inflates the menu, sets its width to
     * 138 dp and measures its content, and later calls reuse it. Each call shows the menu if it is
     * hidden and dismisses it if it is shown.
     */
    private void showDown() {

        if (myPop == null) {
            View view = LayoutInflater.from(mAct).inflate(R.layout.view_pop_usercenter, null,
                    false);
            tv_usercenter = view.findViewById(R.id.tv_usercenter);
            tv_set = view.findViewById(R.id.tv_set);
            tv_scan = view.findViewById(R.id.tv_scan);
            tv_help_feedback = view.findViewById(R.id.tv_help_feedback);

            myPop = new PopupWindow(view, DeviceUtil.dip2px(mAct,138), WindowManager.LayoutParams.WRAP_CONTENT);
            // A non-null background together with outside-touchable and focusable lets a touch
            // outside the popup, or the back key, dismiss it.
            myPop.setBackgroundDrawable(new ColorDrawable());
            myPop.setOutsideTouchable(true);
            myPop.setFocusable(true);
            // UNSPECIFIED gives the content its natural size before the first show.
            myPop.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }

        if (!myPop.isShowing()) {
            // The offsets are given in dp and converted to pixels, shifting the menu 92 dp left
            // and 20 dp up from the bottom-left corner of iv_switch.
            myPop.showAsDropDown(iv_switch, -DeviceUtil.dip2px(mAct,92), -DeviceUtil.dip2px(mAct,20));
        } else {
            myPop.dismiss();
        }
        // Runs on every toggle, so tv_set's listener is replaced with an equivalent one each time.
        itemClick();
    }

    /**
     * Only tv_set gets a handler, which opens SettingActivity and closes the popup; the other
     * three menu items have no click handler.
     */
    private void itemClick() {
        tv_set.setOnClickListener(v -> {
            UIManager.turnToAct(mAct, SettingActivity.class);
            myPop.dismiss();
        });
    }

    /**
     * 获取首页信息
     */
    private void getIndex() {
        BaseRequest request = new BaseRequest();
        // This is the only request that passes refreshLayout to ApiUtils, and the only POST among
        // the four calls.
        ApiUtils.doPost(refreshLayout, mAct, ApiInit.WORKBENCHINIT, request,
                false, new ApiUtils.IResponse<RsponseList>() {
                    @Override
                    public void failure(Throwable t) {

                    }

                    @Override
                    public void success(RsponseList data) {
                        if (data.isSucess()) {
                            boolean item1 = false;
                            boolean item2 = false;
                            // Scans all widgets: a "Shortcuts" entry fills the to-do icon and
                            // label, a "GRSJ" entry fills the personal-data header, and any other
                            // code is skipped. When a code appears twice, the last entry wins.
                            for (int i = 0; i < data.data.size(); i++) {
                                if (data.data.get(i).widgetCode.equals("Shortcuts")) {
                                    // Using the view's current drawable as the placeholder keeps
                                    // the previous icon on screen while the new one loads.
                                    item1 = true;
                                    // 加载图片
                                    Glide.with(mAct)
                                            .load(ApiInit.FILEBASE_URL + data.data.get(i).widgetLogo)
                                            .placeholder(iv_todo.getDrawable())
                                            .into(iv_todo);
                                    tv_todo.setText(data.data.get(i).widgetName);
                                } else if (data.data.get(i).widgetCode.equals("GRSJ")) {
                                    item2 = true;
                                    Glide.with(mAct)
                                            .load(ApiInit.FILEBASE_URL + data.data.get(i).widgetLogo)
                                            .placeholder(iv_personal.getDrawable())
                                            .into(iv_personal);
                                    tv_personal1.setText(data.data.get(i).widgetName);
                                    // finalI captures this index, so the click handler later reads
                                    // the same entry from data.data.
                                    int finalI = i;
                                    tv_data_more.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // An isCompatible of "1" opens taskDataUrl through
                                            // goWebPageCom with true and an empty string; an empty
                                            // or any other value uses plain goWebPage.
                                            if (StringUtil.isNotEmpty(data.data.get(finalI).isCompatible) && data.data.get(finalI).isCompatible.equals("1")) {
                                                mAct.goWebPageCom(data.data.get(finalI).taskDataUrl, true, "");
                                            } else {
                                                mAct.goWebPage(data.data.get(finalI).taskDataUrl);
                                            }
                                        }
                                    });
                                }
                            }
                            // The empty-state block shows only when neither widget code was found,
                            // e.g. a list holding only "GRSJ" hides it and shows just ll_item2.
                            if (!item1 && !item2) {
                                ll_nodata.setVisibility(View.VISIBLE);
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                            }
                            ll_item1.setVisibility(item1 ? View.VISIBLE : View.GONE);
                            ll_item2.setVisibility(item2 ? View.VISIBLE : View.GONE);
                        } else {
                            mAct.showToast(data.message);
                        }
                    }
                });
    }

    /**
     * 获取首页banner信息
     */
    private void getBanner() {
        BaseRequest request = new BaseRequest();
        // Banners are selected by the codes=index_banner query parameter on the GET URL.
        ApiUtils.doGet(mAct, ApiInit.BANNERLIST + "?codes=index_banner", request,
                false, new ApiUtils.IResponse<RsponseList>() {
                    @Override
                    public void failure(Throwable t) {

                    }

                    @Override
                    public void success(RsponseList data) {
                        if (data.isSucess()) {
                            // A fresh adapter is set on each successful response; it fills every
                            // page from the MainBean at that position.
                            banner_home.setAdapter(new BGABanner.Adapter<View, MainBean>() {
                                @Override
                                public void fillBannerItem(BGABanner banner, View itemView, MainBean bean, int position) {
                                    ImageView iv_img = itemView.findViewById(R.id.iv_img);
                                    Glide.with(mAct)
                                            .load(ApiInit.FILEBASE_URL + bean.advertImageUrl)
                                            .placeholder(R.drawable.ic_home_banner)
                                            .into(iv_img);
                                    iv_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //"1" 不跳转，"3" 不做处理
                                            if (StringUtil.isNotEmpty(bean.targetStatus) && !bean.targetStatus.equals("1")) {
                                                if (bean.targetStatus.equals("2")) {
                                                    //跳转至浏览器
                                                    PhoneUtils.openUrl(mAct, bean.url);
                                                } else if (bean.targetStatus.equals("4")) {
                                                    //打开app内嵌webview
                                                    if (bean.url.startsWith("http")) {
                                                        // A nativeTitle of "1" passes true; anything else,
                                                        // including empty, passes false.
                                                        mAct.goWebPageBanner(bean.url, StringUtil.isNotEmpty(bean.nativeTitle) && bean.nativeTitle.equals("1"));
                                                    }
                                                } else if (bean.targetStatus.equals("5")) {
                                                    //打开微信小程序
                                                    String userName = bean.appId;
                                                    String path = bean.url;
                                                    IWXAPI api = WXAPIFactory.createWXAPI(mAct, "YOUR_WECHAT_APP_ID");
                                                    // appId is sent as the mini program's user name and
                                                    // url as the page path, and the release build is
                                                    // requested.
                                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                    req.userName = userName;
                                                    req.path = path;
                                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                                    api.sendReq(req);
                                                }
                                            }
                                        }
                                    });

                                }
                            });
                            // Auto-play stays off for zero or one banner, e.g. a single item does
                            // not cycle. A null list falls to the else branch and turns auto-play
                            // on.
                            if (data.data != null && data.data.size() < 2) {
                                banner_home.setAutoPlayAble(false);
                            } else {
                                banner_home.setAutoPlayAble(true);
                            }
                            // The empty list is the tips argument, so the pages carry no captions.
                            banner_home.setData(R.layout.banner_home, data.data, new ArrayList());

                        } else {
                            mAct.showToast(data.message);
                        }
                    }
                });
    }

    private void getTodoList() {
        RequestHomeApp request = new RequestHomeApp();
        ApiUtils.doGet(mAct, ApiInit.SHORTCUTS, request, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable t) {

            }

            @Override
            public void success(RsponseList data) {
                if (data.isSucess()) {
                    // Copying into a new list turns a null response list into an empty grid rather
                    // than a null adapter list.
                    List<MainBean> todoDataList = new ArrayList<>();
                    if (null != data.data) {
                        todoDataList.addAll(data.data);
                    }
                    // Built anew on every refresh, replacing the previous adapter.
                    adapter = new BaseRecyclerAdapter<MainBean>(todoDataList, R.layout.item_rv_home_todo_item) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, MainBean bean, int position) {
                            ImageView imageView = holder.itemView.findViewById(R.id.iv_img);
                            //加载图片
                            Glide.with(mAct.context).load(ApiInit.FILEBASE_URL + bean.appLogo).into(imageView);
                            //显示appName
                            holder.text(R.id.tv_title, bean.appName);
                            //"JQQD" 色值与其他item不同，app端不能点击
                            holder.textColorId(R.id.tv_title, StringUtil.equals(bean.appCode, "JQQD") ? R.color.c_b4b4b4 : R.color.c_242424);
                            // A click on the item content is handled for only two codes: "XSL"
                            // opens ExhibitionFolderActivity and "KUGK" opens appUrl in the web
                            // view. "JQQD" and all other codes do nothing, in line with the
                            // different title colour given to "JQQD" above.
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (StringUtil.equals("XSL", bean.appCode)) {
                                        UIManager.turnToAct(mAct.context, ExhibitionFolderActivity.class);
                                    } else if (StringUtil.equals("KUGK", bean.appCode)) {
                                        mAct.goWebPage(bean.appUrl);
                                    }
                                }
                            });
                        }
                    };
                    rv_item2.setAdapter(adapter);

                } else {
                    mAct.showToast(data.message);
                }

            }
        });
    }

    /**
     * 获取个人数据
     */
    private void queryPersonData() {
        BaseRequest request = new BaseRequest();
        ApiUtils.doGet(mAct, ApiInit.PERSONALDATA, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable t) {

            }

            @Override
            public void success(RsponseBean data) {
                // Needs both a success flag and a body; otherwise the five labels keep their
                // previous text.
                if (data.isSucess() && data.data != null) {
                    // Each label shows its field as written, or "-" when it is empty, e.g.
                    // tv_month_performance shows dayAvgHold.
                    tv_month_performance.setText(StringUtil.isNotEmpty(data.data.dayAvgHold) ? data.data.dayAvgHold : "-");
                    tv_month_customer.setText(StringUtil.isNotEmpty(data.data.transAmt) ? data.data.transAmt : "-");
                    tv_quarterly_customer.setText(StringUtil.isNotEmpty(data.data.prodIncmAmt) ? data.data.prodIncmAmt : "-");
                    tv_quarterly_performance.setText(StringUtil.isNotEmpty(data.data.mulpNewCust) ? data.data.mulpNewCust : "-");
                    // The time label keeps its prefix in both cases and shows "--" when no
                    // dataAgeDtm is sent.
                    tv_count_time.setText(StringUtil.isNotEmpty(data.data.dataAgeDtm) ? "统计时间：" + data.data.dataAgeDtm : "统计时间：--");
                }
            }
        });
    }


    /**
     * Issues the four requests one after another. Each writes only to its own views, so no request
     * depends on the result of another.
     */
    private void netRequest() {
        getIndex();
        getBanner();
        getTodoList();
        queryPersonData();
    }

    /**
     * Reloads every section each time the view resumes, in addition to pull-to-refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        netRequest();

    }

    /**
     * Activity results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
