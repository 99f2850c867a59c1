/*
 * Drives a scrolling home screen whose sections (app grid, visit counters, two news headlines, a
 * radar card and a tabbed material list) are shown or hidden by a widget list fetched from the
 * server, with an ad banner on top. initViews sizes the banner, wires scroll, refresh and
 * load-more listeners and calls getIndex, which loads the banner and the widget list and then
 * starts one loader per enabled section; each loader writes straight into its views. The material
 * section runs getMarketColume to build tabs, then either getMarketList, which is paged and shares
 * page, curColumn and adapter with load-more, or getMarketListOther, which shows grouped columns.
 * onResume repeats getIndex after the first resume.
 */
package com.seldanix.mobile.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.PubImageActivity;
import com.seldanix.mobile.activity.job.ExhibitionFolderActivity;
import com.seldanix.mobile.activity.toker.MaterialMoreActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.framework.BaseView;
import com.seldanix.mobile.framework.GlideRoundTransform;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.framework.rvbase.BaseRecyclerAdapter;
import com.seldanix.mobile.framework.rvbase.SmartViewHolder;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.BaseRequest;
import com.seldanix.mobile.network.request.RequestToker;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.network.response.RsponseList;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.PhoneUtils;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.util.Utils;
import com.seldanix.mobile.widget.ScaleInTransformer;
import com.seldanix.mobile.widget.SelectBigPagerTitleView;
import com.seldanix.mobile.widget.UpRollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 拓客
 */

public class TokerView extends BaseView {
    /**
     * Overwritten by each successful getHYCB response with the latest item's id; being static, the
     * value is shared by every TokerView instance and survives a new one.
     */
    public static String id1="";//活动创搜id
    public static String id2="";//创搜资讯id
    @Bind(R.id.tv_toker)
    TextView tv_toker;
    @Bind(R.id.rv_top_item)
    RecyclerView rv_top_item;
    @Bind(R.id.rv_news)
    RecyclerView rv_news;
    @Bind(R.id.tv_new_title1)
    TextView tv_new_title1;
    @Bind(R.id.tv_new_sharenum1)
    TextView tv_new_sharenum1;
    @Bind(R.id.tv_new_title2)
    TextView tv_new_title2;
    @Bind(R.id.tv_new_sharenum2)
    TextView tv_new_sharenum2;
    @Bind(R.id.ur_view)
    UpRollView ur_view;
    @Bind(R.id.ll_news)
    LinearLayout ll_news;
    @Bind(R.id.ll_news1)
    LinearLayout ll_news1;
    @Bind(R.id.ll_news2)
    LinearLayout ll_news2;
    @Bind(R.id.ll_toker_rader)
    LinearLayout ll_toker_rader;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.tv_today_visit)
    TextView tv_today_visit;
    @Bind(R.id.tv_total_visit)
    TextView tv_total_visit;
    @Bind(R.id.tv_today_scan)
    TextView tv_today_scan;
    @Bind(R.id.tv_total_scan)
    TextView tv_total_scan;
    @Bind(R.id.ll_visit)
    LinearLayout ll_visit;
    @Bind(R.id.ssv)
    NestedScrollView ssv;
    @Bind(R.id.iv_rader_head)
    ImageView iv_rader_head;
    @Bind(R.id.tv_radar_name)
    TextView tv_radar_name;
    @Bind(R.id.tv_radar_content)
    TextView tv_radar_content;
    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.banner_home)
    BGABanner banner_home;
    @Bind(R.id.rl_banner)
    RelativeLayout rl_banner;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Adapter of the paged material list; it is rebuilt on page 1 and then extended by loadMore
     * for each following page.
     */
    BaseRecyclerAdapter adapter;
    /**
     * Rebuilt from scratch on every successful getAppList response and then set on rv_top_item.
     */
    BaseRecyclerAdapter appAdapter;
    /**
     * Dot adapter of the most recently bound carousel row; that row's banner page listener moves
     * its selected dot.
     */
    IndicatorAdapter indicatorAdapter;
    /**
     * True until the first onResume so that first resume does not repeat the load initViews
     * already started; it is also passed as the flag to doPost in getIndex.
     */
    boolean isFirst=true;
    /**
     * Set in getIndex to the matched widget code itself, so after a HYCB widget arrives it holds
     * "HYCB".
     */
    public String newsCode1="";//活动创搜栏目code
    public String newsCode2="";//创搜资讯栏目code
    String curColumn="";//当前选中的资讯栏目code
    /**
     * Index of the selected tab; it is kept across refreshes so getMarketColume reselects the same
     * tab, and initViews resets it to 0.
     */
    int curindex=0;

    /**
     * One-based page number for getMarketList; load-more raises it before the request and a failed
     * request lowers it again.
     */
    int page=1;
    int pageSize=20;
    /**
     * Holds only the most recently received page, not the whole list; the adapter keeps the rows
     * accumulated so far.
     */
    List<MainBean> dataList=new ArrayList<>();
    List<MainBean> appList=new ArrayList<>();
    SimpleDateFormat sdr,sdrWeek;
    /**
     * strList and keyList are parallel: index i holds the tab title and column code of the same
     * column, which is why getMarketColume clears and refills both together.
     */
    List<String> strList=new ArrayList<>();
    List<String> keyList=new ArrayList<>();
    public TokerView(Context context){
        super(context);
    }
    @Override
    public View createView() {
        // Inflates without a parent, so the returned root has no parent layout params until the
        // caller adds it.
        View view = mInflater.inflate(R.layout.view_toker, null);
        // Binding must follow inflation so that every @Bind field is set before initViews touches
        // them.
        ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // Clears the bound fields after the base teardown; any response arriving later finds them
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public String getViewName() {
        // Returned by getViewName to the framework as this view's display name.
        return "拓客";
    }

    @Override
    protected void initViews() {
        // Resets paging and tab state so a fresh initViews starts on the first tab, page 1, with
        // page size 20.
        curColumn="";
        curindex=0;
        page=1;
        pageSize=20;
        dataList=new ArrayList<>();
        mAct.setFocus(rl_banner);
        /**设置banner图的高度*/
        WindowManager window =  (WindowManager)mAct.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)rl_banner.getLayoutParams();
        // Banner height is the screen width minus 30dp, times 6/17, using integer math: a
        // 1080px-wide screen where dip2px(30) is 90 gives (1080-90)*6/17 = 5940/17 = 349px.
        lp.height=(dm.widthPixels- DeviceUtil.dip2px(mAct,30))*6/17;
        rl_banner.setLayoutParams(lp);
        mAct.refreshSet(refreshLayout);

        sdr=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        sdrWeek=new SimpleDateFormat("EEEE",Locale.CHINA);
        isFirst=true;
        // The app shortcuts are laid out four per row.
        rv_top_item.setLayoutManager(new GridLayoutManager(mAct,4));
        rv_news.setLayoutManager(new LinearLayoutManager(mAct));

        ssv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // i1 is the new vertical scroll offset; the title bar is hidden only while the
                // content sits at the very top (offset 0) and shown once it has scrolled.
                if(i1==0){
                    ll_title.setVisibility(View.GONE);
                }else{
                    ll_title.setVisibility(View.VISIBLE);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole screen, banner and widget config included, not
                // just the material list.
                getIndex();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page counter advances before the request so the URL built in getMarketList
                // asks for the next page; getMarketList's failure handler undoes the increment.
                page++;
                getMarketList(curColumn);
            }
        });
        /**展示布局*/
        getIndex();
        rv_top_item.setAdapter(appAdapter);

    }
    @OnClick({R.id.ll_toker_rader,R.id.tv_toker,R.id.ll_toker_scan,R.id.ll_toker_visit,R.id.ll_news1,R.id.ll_news2})
    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch below then handles the ids this screen
        // opens pages for.
        super.onClick(v);
        // ll_toker_scan and ll_toker_visit each open a fixed H5 page; ids without a matching case
        // reach default and do nothing here.
        switch (v.getId()){
            case R.id.ll_toker_rader:
                /**素材雷达*/
            case R.id.ll_toker_scan:
                mAct.goWebPage(H5UrlConfig.TOKERSCAN);
                break;
            case R.id.ll_toker_visit:
                mAct.goWebPage(H5UrlConfig.TOKERVISTI);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume because initViews has just called getIndex; every later resume
        // reloads the screen.
        if(!isFirst){
            getIndex();
        }
        isFirst=false;
    }

    /**
     * 获取首页访问统计数据
     */
    private void getStatistics(){
        BaseRequest request=new BaseRequest();
        // Loads the four visit counters; a failed request leaves the old numbers on screen.
        ApiUtils.doGet(mAct, ApiInit.TOKERSTATISTICS, request, false , new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable t) {
            }
            @Override
            public void success(RsponseBean data) {
                // Each counter string is parsed as a double and capped for display: today values
                // above 999 show "999+" (1000 gives "999+", 999 stays "999"), totals above 99999
                // show "99999+".
                if(data.isSucess()) {
                    /**更新统计*/
                    if(Double.parseDouble(data.data.userTodayVisitTotal)>999){
                        tv_today_visit.setText("999+");
                    }else{
                        tv_today_visit.setText(data.data.userTodayVisitTotal);
                    }
                    if(Double.parseDouble(data.data.userVisitTotal)>99999){
                        tv_total_visit.setText("99999+");
                    }else{
                        tv_total_visit.setText(data.data.userVisitTotal);
                    }
                    if(Double.parseDouble(data.data.todayVisitTotal)>999){
                        tv_today_scan.setText("999+");
                    }else{
                        tv_today_scan.setText(data.data.todayVisitTotal);
                    }
                    if(Double.parseDouble(data.data.visitTotal)>99999){
                        tv_total_scan.setText("99999+");
                    }else{
                        tv_total_scan.setText(data.data.visitTotal);
                    }
                }else{
                    mAct.showToast(data.message);
                }
            }
        });
    }
    /**
     * 获取拓客首页配置信息
     */
    private void getIndex(){
        // The banner request runs alongside the widget request and does not depend on its result,
        // so the banner still updates when the widget list fails.
        getBanner();
        BaseRequest request=new BaseRequest();
        // The widget list decides which sections appear; every section loader below is called only
        // from this success path.
        ApiUtils.doPost(refreshLayout, mAct, ApiInit.MOBILESTAGING, request, isFirst , new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable t) {
            }
            @Override
            public void success(RsponseList data) {
                if(data.isSucess()) {
                    // Every flag starts false, so a section whose widget code is absent from the
                    // response is hidden and its loader is not called.
                    boolean TokerApps=false;//应用
                    boolean TokerActivity=false;//个人统计
                    boolean TokerNews1=false;//活动创搜资讯
                    boolean TokerNews2=false;//创搜原创资讯
                    boolean TokerMaterial=false;//新视雷达
                    boolean TokerShare=false;//营销素材
                    // Matching is by exact code and the first matching branch wins; unknown codes
                    // are ignored and a repeated code just sets the same flag again.
                    for(int i=0;i<data.data.size();i++){
                        if(data.data.get(i).widgetCode.equals("TokerApps")){
                            TokerApps=true;
                        }else if(data.data.get(i).widgetCode.equals("TokerActivity")){
                            TokerActivity=true;
                        }else if(data.data.get(i).widgetCode.equals("HYCB")){
                            TokerNews1=true;
                            // The stored news code is the widget code that just matched, so
                            // newsCode1 becomes "HYCB" and newsCode2 becomes "CJZB".
                            newsCode1=data.data.get(i).widgetCode;
                        }else if(data.data.get(i).widgetCode.equals("CJZB")){
                            TokerNews2=true;
                            newsCode2=data.data.get(i).widgetCode;
                        }else if(data.data.get(i).widgetCode.equals("XSLD")){
                            TokerMaterial=true;
                        }else if(data.data.get(i).widgetCode.equals("YXSC")){
                            TokerShare=true;
                        }
                    }
                    // Visibility is applied before the loaders start, so hidden sections never
                    // show stale content while their data would otherwise be loading.
                    rv_top_item.setVisibility(TokerApps?View.VISIBLE:View.GONE);
                    ll_visit.setVisibility(TokerActivity?View.VISIBLE:View.GONE);
                    // The shared news container stays visible when either headline is enabled;
                    // each headline row is then toggled on its own.
                    ll_news.setVisibility(TokerNews1||TokerNews2?View.VISIBLE:View.GONE);
                    ll_news1.setVisibility(TokerNews1?View.VISIBLE:View.GONE);
                    ll_news2.setVisibility(TokerNews2?View.VISIBLE:View.GONE);
                    ll_toker_rader.setVisibility(TokerMaterial?View.VISIBLE:View.GONE);
                    ll_share.setVisibility(TokerShare?View.VISIBLE:View.GONE);

                    // Each enabled section fires its own request; the responses can arrive in any
                    // order because each one only writes its own views.
                    if(TokerApps){
                        getAppList();
                    }
                    if(TokerActivity){
                        getStatistics();
                    }
                    if(TokerNews1){
                        getHYCB();
                    }
                    if(TokerNews2){
                        getCJZB();
                    }
                    if(TokerMaterial){
                        getRadar();
                    }
                    if(TokerShare){
                        getMarketColume();
                    }
                }else{
                    mAct.showToast(data.message);
                }
            }
        });
    }

    /**
     * 获取Banner配置信息
     */
    private void getBanner(){
        BaseRequest request=new BaseRequest();
        // Passes refreshLayout and false to doGet, like the other requests that take
        // refreshLayout, and fills the top ad carousel from the advert list.
        ApiUtils.doGet(refreshLayout, mAct, ApiInit.ADVERTLIST, request, false , new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable t) {
            }
            @Override
            public void success(RsponseList data) {
                if(data.isSucess()) {
                    // A null or empty advert list hides the banner instead of leaving an empty
                    // carousel.
                    if(data.data!=null&&data.data.size()>0) {
                        // The outline is a rectangle with 5dp rounded corners, and clipToOutline
                        // makes the banner clip its pages to those corners.
                        banner_home.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DeviceUtil.dip2px(mAct, 5));
                            }
                        });
                        banner_home.setClipToOutline(true);

                        banner_home.setAdapter(new BGABanner.Adapter<View, MainBean>() {
                            @Override
                            public void fillBannerItem(BGABanner banner, View itemView, final MainBean bean, int position) {
                                ImageView iv_img = itemView.findViewById(R.id.iv_img);
                                // Any exception while starting the image load falls back to the
                                // default image, as does an empty image URL.
                                try {
                                    if (StringUtil.isNotEmpty(bean.advertImageUrl)) {
                                        // The current drawable of the ImageView serves as the
                                        // placeholder, so a recycled page keeps showing its
                                        // previous image until the new one loads.
                                        Glide.with(mAct).load(bean.advertImageUrl)
                                                .transform(new CenterCrop(), new GlideRoundTransform(5))
                                                .placeholder(iv_img.getDrawable())
                                                .skipMemoryCache(false)
                                                .into(iv_img);
                                    } else {
                                        mAct.displayDefaultImage(iv_img);
                                    }
                                } catch (Exception e) {
                                    mAct.displayDefaultImage(iv_img);
                                }
                                // The click action depends on targetStatus: "1" opens the app's
                                // store entry, "2" and "3" open web pages, "4" opens a URL, "5"
                                // starts a WeChat mini program, "6" shows a large image and "7"
                                // opens another app; an empty or unknown status does nothing.
                                iv_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(StringUtil.isNotEmpty(bean.targetStatus)){
                                            if(bean.targetStatus.equals("1")){
                                                /**打开应用市场地址url，下载app*/
                                                PhoneUtils.openOtherAPP(mAct,bean.androidUrl, DeviceUtil.getMyPackageName(mAct));
                                            }else if(bean.targetStatus.equals("2")){
                                                /**打开H5地址*/
                                                if(bean.url.startsWith("http")){
                                                    // Status "2" opens the URL in the in-app web page
                                                    // only when it starts with "http"; the second
                                                    // argument is true only when nativeTitle is exactly
                                                    // "1".
                                                    mAct.goWebPageBanner(bean.url,StringUtil.isNotEmpty(bean.nativeTitle)&&bean.nativeTitle.equals("1")?true:false);
                                                }
                                            }else if(bean.targetStatus.equals("3")){
                                                /**打开浏览器*/
                                                if(bean.url.startsWith("http")){
                                                    // Status "3" opens the same way, but the second
                                                    // argument is always true.
                                                    mAct.goWebPageBanner(bean.url,true);
                                                }
                                            }else if(bean.targetStatus.equals("4")){
                                                /**PHONE app链接*/
                                                PhoneUtils.openUrl(mAct,bean.url);
                                            }else if(bean.targetStatus.equals("5")){
                                                /**小程序链接*/
                                                /**拉起小程序页面*/
                                                String userName=bean.appId;
                                                // The mini program's original id comes from
                                                // bean.appId and the page path from bean.url; the
                                                // request is sent through the WeChat SDK API and
                                                // asks for the release build.
                                                String path=bean.url;
                                                String appId = "YOUR_WECHAT_APP_ID";             //要发送的小程序appid
                                                IWXAPI api = WXAPIFactory.createWXAPI(mAct, appId);
                                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                req.userName = userName;                   //要拉起的小程序原始id
                                                req.path = path;                           //要拉起的小程序路径
                                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;          //要拉起的小程序版本
                                                api.sendReq(req);
                                            }else if(bean.targetStatus.equals("6")){
                                                /**大图*/
                                                Bundle bundle=new Bundle();
                                                // The large image screen receives the advert name
                                                // under "title" and the big image URL under
                                                // "imgUrl".
                                                bundle.putString("title",bean.advertName);
                                                bundle.putString("imgUrl",bean.advertBigImageUrl);
                                                UIManager.turnToAct(mAct, PubImageActivity.class,bundle);
                                            }else if(bean.targetStatus.equals("7")){
                                                // Status "7" maps each otherApp code to a package
                                                // name: when that package is installed it is opened
                                                // with bean.androidUrl, otherwise a download page is
                                                // opened in its place; code "QT" does nothing.
                                                if(bean.otherApp.equals("HYJJ")){
                                                    String pkg="com.hundsun.hyjj";
                                                    if(Utils.checkApkExist(mAct,pkg)){
                                                        PhoneUtils.openOtherAPP(mAct,bean.androidUrl, pkg);
                                                    }else{
                                                        PhoneUtils.openUrl(mAct, "https://a.app.qq.com/o/simple.jsp?pkgname="+pkg);
                                                    }
                                                }else if(bean.otherApp.equals("HYYD")){
                                                    String pkg="com.chyjr.hymobile3";
                                                    if(Utils.checkApkExist(mAct,pkg)){
                                                        PhoneUtils.openOtherAPP(mAct,bean.androidUrl, pkg);
                                                    }else{
                                                        PhoneUtils.openUrl(mAct, "https://download.example/app/download/index.html");
                                                    }
                                                }else if(bean.otherApp.equals("ZSHY")){
                                                    String pkg="com.chyjr.customerplatform";
                                                    if(Utils.checkApkExist(mAct,pkg)){
                                                        PhoneUtils.openOtherAPP(mAct,bean.androidUrl, pkg);
                                                    }else{
                                                        PhoneUtils.openUrl(mAct, "https://a.app.qq.com/o/simple.jsp?pkgname="+pkg);
                                                    }
                                                }else if(bean.otherApp.equals("QT")){
                                                    /**其他*/
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        // Auto-play is turned on only with two or more adverts, moving to the next
                        // page every 5000 ms; a single advert stays still.
                        if(data.data.size()<2){
                            banner_home.setAutoPlayAble(false);
                        }else{
                            banner_home.setAutoPlayAble(true);
                            banner_home.setAutoPlayInterval(5000);
                        }
                        // Pages are inflated from banner_toker and fed the advert list; the empty
                        // list gives the banner no tip texts.
                        banner_home.setData(R.layout.banner_toker,data.data,new ArrayList<String>());
                        banner_home.setVisibility(View.VISIBLE);
                    }else{
                        banner_home.setVisibility(View.GONE);
                    }
                }else{
                    mAct.showToast(data.message);
                }
            }
        });
    }

    /**
     * 素材雷达，有新的素材，展示最新的素材
     */
    private void getRadar(){
        BaseRequest request=new BaseRequest();
        // Fills the radar card with the newest item's head image, customer name and title.
        ApiUtils.doGet(mAct, ApiInit.VISITRADAR, request, false , new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable t) {
            }
            @Override
            public void success(RsponseBean data) {
                if(data.isSucess()) {
                    // The head image is replaced only when a URL is present, so an empty URL keeps
                    // whatever image was shown before, while name and title are always
                    // overwritten.
                    if(StringUtil.isNotEmpty(data.data.headImgUrl)){
                        mAct.displayImage(data.data.headImgUrl,iv_rader_head,R.drawable.ic_default_img,180);
                    }
                    tv_radar_name.setText(data.data.custName);
                    tv_radar_content.setText(data.data.title);
                }else{
                    mAct.showToast(data.message);
                }
            }
        });
    }
    /**
     * 获取应用列表
     */
    private void getAppList(){
        BaseRequest request=new BaseRequest();
        ApiUtils.doGet(mAct, ApiInit.TOKERAPP, request, false , new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable t) {
            }
            @Override
            public void success(RsponseList data) {
                if(data.isSucess()) {
                    // The response list replaces appList entirely, and a new adapter is built
                    // around it on each success.
                    appList=new ArrayList<>();
                    appList=data.data;
                    appAdapter=new BaseRecyclerAdapter<MainBean>(appList,R.layout.item_rv_toker_top_palte) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                            final ImageView imageView = holder.itemView.findViewById(R.id.iv_bg);
                            // Logos are stored as relative paths and are loaded from FILEBASE_URL
                            // plus appLogo, showing ic_logo until the image arrives.
                            Glide.with(mAct)
                                    .load(ApiInit.FILEBASE_URL+bean.appLogo)
                                    .placeholder(R.mipmap.ic_logo)
                                    .into(imageView);
                            holder.text(R.id.tv_title, bean.appName);
                            // The count badge on each app tile is always hidden here.
                            holder.setVisibleIN(R.id.tv_notenum,false);
                            holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The app with code "ZYJ" opens a native folder screen; every
                                    // other app opens its appUrl as a web page.
                                    if(bean.appCode.equals("ZYJ")){//资源夹
                                        /**
                                         * 资源夹特殊处理
                                         * */
                                        UIManager.turnToAct(mAct, ExhibitionFolderActivity.class);
                                    }else {
                                        mAct.goWebPage(bean.appUrl);
                                    }
                                }
                            });
                        }
                    };
                    rv_top_item.setAdapter(appAdapter);
                }else{
                    mAct.showToast(data.message);
                }
            }
        });
    }
    /**
     * 获取活动创搜资讯
     */
    private void getHYCB(){
        BaseRequest request=new BaseRequest();
        ApiUtils.doGet(mAct, ApiInit.TOKERHYNEWSLATEST, request, false , new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable t) {
            }
            @Override
            public void success(RsponseBean data) {
                if(data.isSucess()) {
                    // Re-shows the headline row and stores the item id in the static id1 before
                    // filling the title.
                    ll_news1.setVisibility(View.VISIBLE);
                    id1=data.data.id;
                    tv_new_title1.setText(data.data.title);
                    // Share counts above 999 display as "999+"; the string is parsed as a double,
                    // so "1000" and "1000.0" both show "999+".
                    tv_new_sharenum1.setText(Double.parseDouble(data.data.shareNumber)>999?"999+":data.data.shareNumber);
                }else{
                    mAct.showToast(data.message);
                }
            }
        });
    }
    /**
     * 获取创搜原创资讯
     */
    private void getCJZB(){
        BaseRequest request=new BaseRequest();
        ApiUtils.doGet(mAct, ApiInit.TOKERHEADLINELATEST, request, false , new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable t) {
            }
            @Override
            public void success(RsponseBean data) {
                if(data.isSucess()) {
                    // Same as the first headline, for the second news feed: shows the row, stores
                    // the id in id2 and caps the share count at "999+".
                    ll_news2.setVisibility(View.VISIBLE);
                    id2=data.data.id;
                    tv_new_title2.setText(data.data.title);
                    tv_new_sharenum2.setText(Double.parseDouble(data.data.shareNumber)>999?"999+":data.data.shareNumber);
                }else{
                    mAct.showToast(data.message);
                }
            }
        });
    }

    /**
     * 获取资讯栏目
     */
    private void getMarketColume(){
        BaseRequest request=new BaseRequest();
        // Fetches the material columns that become the tabs, then loads the content of the
        // selected tab.
        ApiUtils.doGet(mAct, ApiInit.MARKETCOLUMN, request, false , new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable t) {
            }
            @Override
            public void success(RsponseList data) {
                if(data.isSucess()) {
                    List<MainBean> tmpListPriFund=new ArrayList<>();
                    tmpListPriFund=data.data;
                    // Both lists are cleared before refilling so tab titles and column codes stay
                    // aligned index by index.
                    keyList.clear();
                    strList.clear();
                    for (int i = 0; i < tmpListPriFund.size(); i++) {
                        keyList.add(tmpListPriFund.get(i).columnCode);
                        strList.add(tmpListPriFund.get(i).columnName);
                    }
                    // With no columns nothing is rebuilt or loaded, and the previous tabs and list
                    // stay on screen.
                    if(keyList.size()!=0) {
                        // curindex survives refreshes, so a refresh reselects the tab the user had
                        // chosen.
                        curColumn=keyList.get(curindex);
                        initMagicIndicator();
                        // The navigator has no ViewPager attached, so the selected tab must be
                        // marked by calling onPageSelected directly.
                        magic_indicator.onPageSelected(curindex);
                        // The column code "QT" switches to the grouped view; any other code
                        // restarts paging at page 1.
                        if(curColumn.equals("QT")){
                            getMarketListOther();
                        }else{
                            page=1;
                            getMarketList(curColumn);
                        }
                    }
                }else{
                    mAct.showToast(data.message);
                }
            }
        });
    }

    private void getMarketList(String cloumnCode){
        RequestToker request=new RequestToker(cloumnCode);
        // Column code, page number and page size go into the query string, giving for example
        // ...?columnCode=X&pageNumber=2&pageSize=20 on the second page.
        ApiUtils.doGet(refreshLayout, mAct, ApiInit.MARKETCOLUMNLIST+"?columnCode="+cloumnCode+"&pageNumber="+page+"&pageSize="+pageSize,request, true , new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable t) {
                // Undoes the increment made by load-more: a failed request for page 3 sets page
                // back to 2, so the next load-more asks for page 3 again; page 1 is never lowered.
                if(page>1) page--;
            }
            @Override
            public void success(RsponseBean data) {
                if(data.isSucess()) {
                    // The empty placeholder is shown when the response carries no list or an empty
                    // one.
                    if(data.data!=null&&data.data.list!=null&&data.data.list.size()!=0){
                        ll_empty.setVisibility(View.GONE);
                    }else{
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                    dataList=data.data.list;
                    try {
                        // Load-more is turned off once the pages fetched cover the total: page 3
                        // with pageSize 20 gives 60, and a total of 55 disables it, while a total
                        // of 61 keeps it. A missing or unparseable total also disables it.
                        if(page*pageSize>=Double.parseDouble(data.data.total)){
                            refreshLayout.setEnableLoadMore(false);
                        }else{
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }catch (Exception e){
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // A new adapter is built on the first load or whenever page is 1, which covers
                    // a refresh and a tab switch; later pages are appended to the existing
                    // adapter.
                    if(adapter==null||page==1) {
                        /**营销素材*/
                        adapter = new BaseRecyclerAdapter<MainBean>(data.data.list, R.layout.item_rv_toker_news) {
                            @Override
                            protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                                holder.setVisible(R.id.empty_view, position == data.data.list.size() - 1);
                                try{
                                    // The "no more" footer shows on the last row only when all
                                    // pages are loaded by the same page*pageSize check; a parse
                                    // failure leaves that view's visibility unchanged.
                                    holder.setVisible(R.id.tv_nomore, position == adapter.getCount() - 1 &&(page*pageSize)>=Double.parseDouble(data.data.total));
                                }catch (Exception e){
                                }
                                holder.setVisible(R.id.iv_iszz,bean.lableDetailDTO!=null&&StringUtil.isNotEmpty(bean.lableDetailDTO.copyrightType)&&bean.lableDetailDTO.copyrightType.equals("0"));
                                // The divider above a row is hidden for the first row only.
                                holder.itemView.findViewById(R.id.line).setVisibility(position==0?View.GONE:View.VISIBLE);
                                holder.text(R.id.tv_title,bean.title);
                                // A tag is shown only when it is non-empty and at most 5
                                // characters long; a 6-character category is hidden.
                                if(StringUtil.isEmpty(bean.category1)||bean.category1.length()>5){
                                    holder.setVisible(R.id.tv_tag1,false);
                                }else{
                                    holder.setVisible(R.id.tv_tag1,true);
                                    holder.text(R.id.tv_tag1,bean.category1);
                                }
                                if(StringUtil.isEmpty(bean.category2)||bean.category2.length()>5){
                                    holder.setVisible(R.id.tv_tag2,false);
                                }else{
                                    holder.setVisible(R.id.tv_tag2,true);
                                    holder.text(R.id.tv_tag2,bean.category2);
                                }
                                holder.setVisible(R.id.iv_iszz,bean.lableDetailDTO!=null && StringUtil.isNotEmpty(bean.lableDetailDTO.copyrightType) && bean.lableDetailDTO.copyrightType.equals("0"));
                                if(bean.lableDetailDTO!=null && StringUtil.isNotEmpty(bean.lableDetailDTO.copyrightType) && bean.lableDetailDTO.copyrightType.equals("0"))
                                    holder.text(R.id.tv_author,bean.lableDetailDTO.externalSource);//原文后面变为来源
                                else
                                    holder.text(R.id.tv_author,StringUtil.isNotEmpty(bean.author)?bean.author:"");
                                try{
                                    // Characters 5 to 9 are shown, which for a "yyyy-MM-dd..."
                                    // value is the "MM-dd" part; a value shorter than 10
                                    // characters throws and the catch shows it unchanged.
                                    holder.text(R.id.tv_time,StringUtil.isNotEmpty(bean.pushStartTime)?bean.pushStartTime.substring(5,10):"");//去星期

                                }catch (Exception e){
                                    holder.text(R.id.tv_time,StringUtil.isNotEmpty(bean.pushStartTime)?bean.pushStartTime:"");//去星期
                                }
                                try{
                                    // Caps the share count at "999+"; an unparseable count leaves
                                    // the text view as it was.
                                    holder.text(R.id.tv_sharenum,Double.parseDouble(bean.shareNumber)>999?"999+":bean.shareNumber);
                                }catch (Exception e){
                                }
                                holder.roundImage(R.id.iv_img,bean.materialUrl);
                                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Items from the "HYCB-JJWBG" and "CJZB-JJWBG" columns do
                                        // nothing on click; "TJYX-JJWBG" opens the lesson page and
                                        // every other column opens the detail page, both with cid
                                        // and columnCode appended.
                                        if(bean.columnCode.equals("HYCB-JJWBG")||bean.columnCode.equals("CJZB-JJWBG")){
                                        }else{
                                            if(bean.columnCode.equals("TJYX-JJWBG")){
                                                /**推荐阅读*/
                                                mAct.goWebPage(H5UrlConfig.MARKETINGLESSION+bean.cid+"&columnCode="+bean.columnCode);
                                            }else{
                                                mAct.goWebPage(H5UrlConfig.MARKETINGNEWSDETAIL+bean.cid+"&columnCode="+bean.columnCode);
                                            }
                                        }
                                    }
                                });
                            }
                        };
                        rv_news.setAdapter(adapter);
                    }else{
                        adapter.loadMore(dataList);
                    }
                }else{
                    mAct.showToast(data.message);
                }
            }
        });
    }
    private void getMarketListOther(){
        try{
            // Load-more is switched off first because the grouped view is not paged, which also
            // stops the load-more listener from advancing page.
            refreshLayout.setEnableLoadMore(false);
        }catch (Exception e){

        }
        BaseRequest request=new BaseRequest();
        // Loads the grouped columns and shows each as a block of at most three items.
        ApiUtils.doGet(mAct, ApiInit.MARKETCOLUMNOTHERLIST, request, true , new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(RsponseList data) {
                if(data.isSucess()){
                    List<MainBean> tmpList=new ArrayList<>();
                    tmpList.clear();
                    for(int i=0;i<data.data.size();i++){
                        // Only columns with at least one item are kept, so every block below has
                        // content and its dot count is at least 1.
                        if(data.data.get(i).list.size()>0){
                            tmpList.add(data.data.get(i));
                        }
                    }
                    // Replaces the rv_news adapter; the paged adapter field is untouched, and the
                    // next non-"QT" tab sets page to 1 so a new paged adapter is built.
                    rv_news.setAdapter(new BaseRecyclerAdapter<MainBean>(tmpList,R.layout.item_rv_toker_other) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, MainBean mainBean, int position) {
                            RecyclerView rv_item=holder.itemView.findViewById(R.id.rv_item);
                            BGABanner banner_item=holder.itemView.findViewById(R.id.banner_item);
                            RecyclerView rv_indicator=holder.itemView.findViewById(R.id.rv_indicator);
                            holder.text(R.id.tv_title,mainBean.columnName);
                            // "More" passes the whole column bean, with its full item list, to the
                            // material list screen.
                            holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("dataBean",mainBean);
                                    UIManager.turnToAct(mAct, MaterialMoreActivity.class,bundle);
                                }
                            });
                            // "More" appears only for columns with more than three items, since
                            // the block shows at most three.
                            holder.setVisible(R.id.tv_more,mainBean.list!=null&&mainBean.list.size()>3);//超过三个才显示更多
                            // The "SP-JJWBG" column is shown as a horizontal carousel; every other
                            // column is shown as a short vertical list.
                            if(mainBean.columnCode.equals("SP-JJWBG")){
                                rv_item.setVisibility(View.GONE);
                                banner_item.setVisibility(View.VISIBLE);
                                // Dots are shown only when the carousel has more than one item.
                                holder.setVisible(R.id.rv_indicator,mainBean.list!=null&&mainBean.list.size()>1);//超过一个才显示
                                rv_item.setLayoutManager(new LinearLayoutManager(mAct,LinearLayoutManager.HORIZONTAL,false));
                                rv_indicator.setLayoutManager(new LinearLayoutManager(mAct,LinearLayoutManager.HORIZONTAL,false));
                                // The dot count matches the carousel cap: 5 items give min(5,3) =
                                // 3 dots, 2 items give 2.
                                indicatorAdapter=new IndicatorAdapter(Math.min(mainBean.list.size(),3));
                                rv_indicator.setAdapter(indicatorAdapter);
                                banner_item.setAdapter(new BGABanner.Adapter<View, MainBean>() {
                                    @Override
                                    public void fillBannerItem(BGABanner banner, View itemView, final MainBean bean, int position) {
                                        TextView tv_title=itemView.findViewById(R.id.tv_title);
                                        TextView tv_time=itemView.findViewById(R.id.tv_time);
                                        TextView tv_author=itemView.findViewById(R.id.tv_author);
                                        ImageView iv_img=itemView.findViewById(R.id.iv_img);
                                        LinearLayout ll_item_content=itemView.findViewById(R.id.ll_item_content);
                                        tv_title.setText(bean.title);
                                        tv_author.setText(StringUtil.isNotEmpty(bean.author)?bean.author:"");
                                        try{
                                            // The time is cut at its last colon, so "...HH:mm:ss"
                                            // shows as "...HH:mm"; a value without a colon makes
                                            // lastIndexOf return -1, substring throws, and the
                                            // catch shows it whole.
                                            tv_time.setText(StringUtil.isNotEmpty(bean.pushStartTime)?bean.pushStartTime.substring(0,bean.pushStartTime.lastIndexOf(":")):"");//去星期
                                        }catch (Exception e){
                                            tv_time.setText(StringUtil.isNotEmpty(bean.pushStartTime)?bean.pushStartTime:"");//去星期
                                        }
                                        try {
                                            if (StringUtil.isNotEmpty(bean.materialUrl)) {
                                                Glide.with(mAct).load(bean.materialUrl)
                                                        .transform(new CenterCrop(), new GlideRoundTransform(5))
                                                        .placeholder(iv_img.getDrawable())
                                                        .skipMemoryCache(false)
                                                        .into(iv_img);
                                            } else {
                                                mAct.displayDefaultImage(iv_img);
                                            }
                                        } catch (Exception e) {
                                            mAct.displayDefaultImage(iv_img);
                                        }
                                        ll_item_content.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(bean.columnCode.equals("TJYX-JJWBG")){
                                                    /**推荐阅读*/
                                                    mAct.goWebPage(H5UrlConfig.MARKETINGLESSION+bean.cid+"&columnCode="+bean.columnCode);
                                                }else{
                                                    mAct.goWebPage(H5UrlConfig.MARKETINGNEWSDETAIL+bean.cid+"&columnCode="+bean.columnCode);
                                                }
                                            }
                                        });
                                    }
                                });
                                // As with the top banner, auto-play at 5000 ms is enabled only for
                                // two or more items.
                                if(mainBean.list.size()<2){
                                    banner_item.setAutoPlayAble(false);
                                }else{
                                    banner_item.setAutoPlayAble(true);
                                    banner_item.setAutoPlayInterval(5000);
                                }
                                // At most the first three items are handed to the carousel,
                                // matching the dot count.
                                banner_item.setData(R.layout.item_rv_toker_news_video1,mainBean.list!=null&&mainBean.list.size()>3?mainBean.list.subList(0,3):mainBean.list,new ArrayList<String>());//超过三个取前三个

                                // The pager is inset 20dp on each side with a 7dp gap between
                                // pages, and the banner does not clip its children, so parts of
                                // the neighbouring pages show beside the current one.
                                banner_item.setClipChildren(false);
                                BGAViewPager viewPager=banner_item.getViewPager();
                                viewPager.setPageMargin(DeviceUtil.dip2px(mAct,7));
                                RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                                layoutParams.leftMargin=DeviceUtil.dip2px(mAct,20);
                                layoutParams.rightMargin=DeviceUtil.dip2px(mAct,20);
                                viewPager.setLayoutParams(layoutParams);
                                viewPager.setPageTransformer(true,new ScaleInTransformer());
                                banner_item.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int i, float v, int i1) {

                                    }

                                    @Override
                                    public void onPageSelected(int i) {
                                        // Moves the highlighted dot; setPosition reduces the page
                                        // index modulo the dot count.
                                        indicatorAdapter.setPosition(i);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int i) {

                                    }
                                });

                            }else{
                                // Non-carousel columns show a plain vertical list of at most three
                                // items and no dots.
                                rv_item.setVisibility(View.VISIBLE);
                                holder.setVisible(R.id.rv_indicator,false);//不需要指示器
                                rv_item.setLayoutManager(new LinearLayoutManager(mAct));
                                rv_item.setAdapter(new BaseRecyclerAdapter<MainBean>(mainBean.list!=null&&mainBean.list.size()>3?mainBean.list.subList(0,3):mainBean.list,R.layout.item_rv_toker_news) {
                                    @Override
                                    protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                                        holder.itemView.findViewById(R.id.line).setVisibility(position==0?View.GONE:View.VISIBLE);
                                        holder.text(R.id.tv_title,bean.title);
                                        holder.setVisible(R.id.iv_iszz,bean.lableDetailDTO!=null&&StringUtil.isNotEmpty(bean.lableDetailDTO.copyrightType)&&bean.lableDetailDTO.copyrightType.equals("0"));
                                        if(bean.lableDetailDTO!=null && StringUtil.isNotEmpty(bean.lableDetailDTO.copyrightType) && bean.lableDetailDTO.copyrightType.equals("0"))
                                            holder.text(R.id.tv_author,bean.lableDetailDTO.externalSource);//原文后面变为来源
                                        else
                                            holder.text(R.id.tv_author,StringUtil.isNotEmpty(bean.author)?bean.author:"");
                                        try{
                                            // Shows the first 10 characters of the time, which for
                                            // a "yyyy-MM-dd..." value is the date; shorter values
                                            // throw and the catch shows them unchanged.
                                            holder.text(R.id.tv_time,StringUtil.isNotEmpty(bean.pushStartTime)?bean.pushStartTime.substring(0,10):"");//去星期
                                        }catch (Exception e){
                                            holder.text(R.id.tv_time,StringUtil.isNotEmpty(bean.pushStartTime)?bean.pushStartTime:"");//去星期
                                        }
                                        // This layout is shared with the paged list; the share
                                        // icon, count and divider are hidden in this block.
                                        holder.setVisible(R.id.line_v,false);//不显示分享信息
                                        holder.setVisible(R.id.iv_share,false);
                                        holder.setVisible(R.id.tv_sharenum,false);
                                        holder.roundImage(R.id.iv_img,bean.materialUrl);
                                        holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(bean.columnCode.equals("HYCB-JJWBG")||bean.columnCode.equals("CJZB-JJWBG")){
                                                }else{
                                                    if(bean.columnCode.equals("TJYX-JJWBG")){
                                                        /**推荐阅读*/
                                                        mAct.goWebPage(H5UrlConfig.MARKETINGLESSION+bean.cid+"&columnCode="+bean.columnCode);
                                                    }else{
                                                        mAct.goWebPage(H5UrlConfig.MARKETINGNEWSDETAIL+bean.cid+"&columnCode="+bean.columnCode);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }else{
                    mAct.showToast(data.message);
                }
            }
        });

    }
    //初始化标签
    private void initMagicIndicator() {
        // Builds the tab bar from strList, with tab clicks driving both the selection and the
        // loading of the list below.
        CommonNavigator commonNavigator = new CommonNavigator(mAct);
        commonNavigator.setScrollPivotX(0.35f);
        // Adjust mode spreads the tabs to share the bar's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows strList, so the caller must fill strList before setting
                // the navigator.
                return strList == null ? 0 : strList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab gets grey normal text, dark blue selected text, 15dp horizontal and
                // 10dp vertical padding, and bold type.
                SelectBigPagerTitleView colorTransitionPagerTitleView = new SelectBigPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#626262"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#3F506D"));
                colorTransitionPagerTitleView.setPadding(DeviceUtil.dip2px(mAct,15),DeviceUtil.dip2px(mAct,10),DeviceUtil.dip2px(mAct,15),DeviceUtil.dip2px(mAct,10));
                // The dimension is applied as raw pixels.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mAct.getResources().getDimensionPixelOffset(R.dimen.text_size_14sp));
                colorTransitionPagerTitleView.setText(strList.get(index));
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no ViewPager attached, the indicator is moved by hand:
                        // onPageSelected selects the tab and onPageScrolled with offset 0 places
                        // the line under it.
                        magic_indicator.onPageSelected(index);
                        magic_indicator.onPageScrolled(index, 0f, 0);
                        curindex=index;
                        // keyList and strList share indexes, so the tapped tab's index gives its
                        // column code; "QT" loads the grouped view and any other code restarts
                        // paging at page 1.
                        curColumn=keyList.get(index);
                        if(curColumn.equals("QT")){
                            getMarketListOther();
                        }else{
                            page=1;
                            getMarketList(curColumn);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline is 18dp wide and 3dp high with radius 5, and MODE_EXACTLY keeps it
                // at that fixed width rather than the tab's width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DeviceUtil.dip2px(mAct,18));
                indicator.setLineHeight(DeviceUtil.dip2px(mAct,3));
                indicator.setColors(mAct.getResources().getColor(R.color.indicator_toker));
                indicator.setRoundRadius(5);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
    }
    /**
     * Dot indicator for a carousel, with a fixed number of dots and one selected dot; setPosition
     * changes the selection and redraws all dots.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        int currentPosition = 0;
        public int size = 0;
        public IndicatorAdapter(int size){
            this.size = size;
        }
        public void setPosition(int position){
            // Reducing modulo size keeps any page index within the dots: with 3 dots, index 4
            // selects dot 1; size is at least 1 here because only non-empty columns reach the
            // carousel.
            currentPosition = position % size;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each dot is a bare ImageView with wrap-content size and 2dp margins on the left and
            // right.
            ImageView bannerPoint = new ImageView(mAct);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DeviceUtil.dip2px(mAct,2),0, DeviceUtil.dip2px(mAct,2),0);
            bannerPoint.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(bannerPoint) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView bannerPoint = (ImageView) holder.itemView;
            // The selector drawable shows a different image for the selected state, and
            // setSelected marks only the dot at currentPosition.
            bannerPoint.setImageResource(R.drawable.selector_toker_indicator);
            bannerPoint.setSelected(currentPosition == position);
        }

        @Override
        public int getItemCount() {
            return size;
        }

    }
}
