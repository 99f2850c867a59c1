/*
 * Shows the customer list screen: a header with the total and newly added counts and a grid of app
 * shortcuts, above a paged customer list that can be sorted and filtered through two popups.
 * initViews sets up the widgets and fires the first batch of requests. initNetRequest reloads the
 * list and the three header requests together, and both pull-to-refresh and later resumes go
 * through it, while load-more calls getListTrans for the next page only. Filter state (sortRule,
 * tagTypes, sexes, starMark and the two range texts) lives in fields and is sent with every list
 * request, and getMenu supplies the popup option lists; page, tmpPage and pageSize decide which
 * rows a request covers.
 */
package com.seldanix.mobile.activity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.client.ClientAppManagerActivity;
import com.seldanix.mobile.activity.search.CustomerSearchActivity;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.dialog.CustomerAddDialog;
import com.seldanix.mobile.dialog.CustomerAmountTipDialog;
import com.seldanix.mobile.dialog.CustomerDropSelectPopWindow;
import com.seldanix.mobile.dialog.CustomerDropSelectSortPopWindow;
import com.seldanix.mobile.framework.BaseView;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.framework.rvbase.BaseRecyclerAdapter;
import com.seldanix.mobile.framework.rvbase.SmartViewHolder;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.BaseRequest;
import com.seldanix.mobile.network.request.RequestCustomer;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.network.response.RsponseList;
import com.seldanix.mobile.network.response.RsponseList1;
import com.seldanix.mobile.network.response.RsponseString;
import com.seldanix.mobile.util.PhoneUtils;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.util.ToastUtils;
import com.seldanix.mobile.widget.StickyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerView extends BaseView {

    @Bind(R.id.rv_customer)
    RecyclerView rv_customer;
    /**
     * Customer list adapter. It is rebuilt whenever page 1 comes back, and load-more extends it in
     * place.
     */
    BaseRecyclerAdapter adapter;
    /**
     * Shortcut grid adapter. It is built once in initViews and refreshed with each new appList.
     */
    BaseRecyclerAdapter appAdapter;
    @Bind(R.id.ll_sort1)
    LinearLayout ll_sort1;
    @Bind(R.id.tv_sort1)
    TextView tv_sort1;
    @Bind(R.id.ll_sort2)
    LinearLayout ll_sort2;
    @Bind(R.id.tv_sort2)
    TextView tv_sort2;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.ll_drop)
    LinearLayout ll_drop;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.tv_customer_num)
    TextView tv_customer_num;
    @Bind(R.id.tv_customer_num_new)
    TextView tv_customer_num_new;
    @Bind(R.id.ssv)
    StickyScrollView ssv;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rv_client_app)
    RecyclerView rv_client_app;

    public CustomerView(Context context) {
        super(context);
    }

    /**
     * These lists are static, so they outlive the view and are shared by every CustomerView.
     * initViews swaps in new empty lists, and getMenu refills the filter lists.
     */
    public static List<MainBean> sortList = new ArrayList<>();
    public static List<MainBean> tagList = new ArrayList<>();
    public static List<MainBean> starMarkList = new ArrayList<>();
    public static List<MainBean> sexList = new ArrayList<>();
    public static List<MainBean> appList = new ArrayList<>();
    /**
     * Keeps the first onResume from reloading, since initViews has already issued the initial
     * requests.
     */
    boolean isFirst = true;

    List<MainBean> dataList = new ArrayList<>();
    /**
     * Depth reached before a resume reload, so a single request can fetch every row already shown.
     * Example: after pages 1 to 3 are loaded, tmpPage is 3 and the reload asks for page 1 with 60
     * rows.
     */
    int tmpPage = 1;
    /**
     * 1-based page for the next list request. Load-more increments it, and a failed load-more
     * steps it back.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Sort key sent with each list request while it is non-empty; initViews sets the same default
     * again.
     */
    String sortRule = "3";

    @Override
    public View createView() {
        View view = mInflater.inflate(R.layout.view_customer, null);
        // Binding must follow inflation so the fields are filled before initViews reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        ButterKnife.unbind(this);
    }

    @Override
    public String getViewName() {
        return "客户";
    }

    @Override
    protected void initViews() {
        // Resets every filter field, so a recreated view starts with the default sort and no
        // filters even though the static lists survive.
        sortRule = "3"; starMark = ""; startAssert = ""; endAssert = "";
        page = 1;
        pageSize = 20;
        isFirst = true;
        mAct.refreshSet(refreshLayout);
        ssv.setFillViewport(true);
        // New list objects replace whatever an earlier instance left in the static fields.
        sortList = new ArrayList<>();
        tagList = new ArrayList<>();
        starMarkList = new ArrayList<>();
        sexList = new ArrayList<>();
        appList = new ArrayList<>();
        tagTypes = new ArrayList<>();
        sexes = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mAct);
        rv_customer.setLayoutManager(layoutManager);
        rv_customer.setHasFixedSize(true);
        // The outer sticky scroll view does all the scrolling; with nested scrolling off and
        // auto-measure on, the list lays out at its full content height.
        rv_customer.setNestedScrollingEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over. initNetRequest then copies 1 into tmpPage, so the
                // list reload asks for only pageSize rows.
                page = 1;
                initNetRequest(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced first so getListTrans requests the new one; the failure
                // callback undoes this.
                page++;
                getListTrans(false);
            }
        });
        ssv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar shows as soon as the scroll leaves the top and hides again only at
                // exactly 0.
                if (scrollY == 0) {
                    ll_title.setVisibility(View.GONE);
                } else {
                    ll_title.setVisibility(View.VISIBLE);
                }
            }
        });

        // Four columns in vertical orientation.
        rv_client_app.setLayoutManager(new GridLayoutManager(mAct, 4, GridLayoutManager.VERTICAL, false));
        // The last tile is special: an entry with no appName is the placeholder that getAppList
        // appends. It shows a fixed label and icon and opens the app management screen; any other
        // last entry behaves like the rest.
        appAdapter = new BaseRecyclerAdapter<MainBean>(appList, R.layout.item_rv_client_app_item) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, final int position) {
                ImageView imageView = holder.itemView.findViewById(R.id.iv_img);
                TextView tv_notenum = holder.itemView.findViewById(R.id.tv_notenum);
                if (position == appList.size() - 1) {
                    if (StringUtil.isEmpty(bean.appName)) {
                        holder.text(R.id.tv_title, "更多");
                        imageView.setImageResource(R.drawable.ic_client_appmore);
                    } else {
                        holder.text(R.id.tv_title, bean.appName);
                        Glide.with(mAct).load(ApiInit.FILEBASE_URL + bean.appLogo).placeholder(R.mipmap.ic_logo).into(imageView);
                    }
                } else {
                    holder.text(R.id.tv_title, bean.appName);
                    Glide.with(mAct).load(ApiInit.FILEBASE_URL + bean.appLogo).placeholder(R.mipmap.ic_logo).into(imageView);
                }
                // clientNoteNum is a numeric string. A positive value shows as a badge capped at
                // 99+: 5 shows 5, and 150 shows 99+. Empty or 0 hides the badge with INVISIBLE, so
                // the tile keeps its layout.
                if (StringUtil.isNotEmpty(bean.clientNoteNum) && Double.parseDouble(bean.clientNoteNum) > 0) {
                    if (Double.parseDouble(bean.clientNoteNum) > 99) {
                        tv_notenum.setText("99+");
                    } else {
                        tv_notenum.setText(bean.clientNoteNum);
                    }
                    tv_notenum.setVisibility(View.VISIBLE);
                } else {
                    tv_notenum.setVisibility(View.INVISIBLE);
                }
                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same last-tile test as binding, so the click action always
                        // matches the label shown.
                        if (position == appList.size() - 1) {
                            if (StringUtil.isEmpty(bean.appName)) {
                                UIManager.turnToAct(mAct,ClientAppManagerActivity.class);
                            } else {
                                mAct.goWebPage(bean.appUrl);
                            }
                        } else {
                            mAct.goWebPage(bean.appUrl);
                        }
                    }
                });
            }
        };
        rv_client_app.setAdapter(appAdapter);
        // The first load happens here, which is why onResume skips its first call.
        page = 1;
        initNetRequest(false);
        // Loads the option lists for both popups. Until it returns, sortList is empty and the sort
        // header does nothing.
        getMenu();
    }

    private void reSetScv() {
        // Once the sticky bar has pinned (scroll at or past ll_top's height), the view scrolls
        // back to exactly that height, so a new result starts at its first row with the bar still
        // pinned. Example: with ll_top 300 px tall, scrollY 900 becomes 300, and scrollY 120 is
        // left alone.
        if (ssv.getScrollY() >= ll_top.getHeight()) {
            ssv.scrollTo(0, ll_top.getHeight());
        }
    }

    /**
     * true reloads every page loaded so far in one request, and false reloads page 1 only. Either
     * way the three header requests run alongside, and their callbacks may return in any order.
     */
    private void initNetRequest(boolean mTmpPage) {
        // The depth is saved before page is forced to 1; getListTrans sizes a refresh from tmpPage
        // and restores page from it afterwards.
        tmpPage = page;
        page = 1;
        getListTrans(mTmpPage);
        getAllApp();
        getCustomerInfo();
        getNewAddnum();
    }

    @Override
    @OnClick({R.id.iv_search, R.id.tv_clientgeneral, R.id.ll_sort2, R.id.ll_sort1, R.id.iv_client_add, R.id.tv_clientnewadd})
    public void onClick(View v) {
        // The base class handles the click first, then the id switch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_clientgeneral:
                mAct.goWebPage(H5UrlConfig.CLIENTGENERAL);
                break;
            case R.id.iv_search:
                UIManager.turnToAct(mAct,CustomerSearchActivity.class);
                break;
            case R.id.iv_client_add:
                new CustomerAddDialog(mAct, new CustomerAddDialog.ItemClick() {
                    @Override
                    public void click(int position) {
                        // Position 0 of the add dialog opens the add page, and any other position
                        // opens the claim page.
                        if (position == 0) {
                            mAct.goWebPage(H5UrlConfig.CLIENTADD);
                        } else {
                            mAct.goWebPage(H5UrlConfig.CLIENTCLAIM);
                        }
                    }
                }).show();
                break;
            case R.id.ll_sort1:
                if (sortList.size() != 0) {
                    for (int m = 0; m < sortList.size(); m++) {
                        // Only the entry whose key equals the current sortRule is marked, so the
                        // popup opens with it selected.
                        if (sortList.get(m).key.equals(sortRule)) {
                            sortList.get(m).isSelect = true;
                        } else {
                            sortList.get(m).isSelect = false;
                        }
                    }
                    setCheckStatusUpTrue(tv_sort1);
                    // When the sticky bar is pinned, the popup hangs from ll_drop; otherwise it
                    // hangs from the sort header in the scrolling content.
                    new CustomerDropSelectSortPopWindow(mAct).show(ssv.getScrollY() >= ll_top.getHeight() ? ll_drop : ll_sort1, sortList, new CustomerDropSelectSortPopWindow.OnItemSelectListener() {
                        @Override
                        public void onSelect(List<MainBean> items) {
                            setCheckStatusFalse(tv_sort1);
                            sortList = items;
                            // If several items come back selected, the last one wins. If none is
                            // selected, sortRule stays empty, no sort is sent, and the label falls
                            // back to its default text.
                            sortRule = "";
                            String value = "";
                            for (int m = 0; m < sortList.size(); m++) {
                                if (sortList.get(m).isSelect) {
                                    sortRule = sortList.get(m).key;
                                    value = sortList.get(m).value;
                                }
                            }
                            if (StringUtil.isNotEmpty(value)) {
                                tv_sort1.setText(value);
                            } else {
                                tv_sort1.setText("默认排序");
                            }
                            reSetScv();
                            page = 1;
                            getListTrans(false);
                        }

                        @Override
                        public void onCancel() {
                            setCheckStatusFalse(tv_sort1);
                        }
                    });
                }
                break;
            case R.id.ll_sort2:
                // Tags and sexes are multi-select: an entry is marked when its key appears in
                // tagTypes or sexes. The star list is single-select and is checked against
                // starMark.
                for (int m = 0; m < tagList.size(); m++) {
                    tagList.get(m).isSelect = false;
                    if (tagTypes.size() == 0) {
                        tagList.get(m).isSelect = false;
                    } else {
                        for (int n = 0; n < tagTypes.size(); n++) {
                            if (tagList.get(m).key.equals(tagTypes.get(n))) {
                                tagList.get(m).isSelect = true;
                            }
                        }
                    }
                }
                for (int m = 0; m < sexList.size(); m++) {
                    sexList.get(m).isSelect = false;
                    if (sexes.size() == 0) {
                        sexList.get(m).isSelect = false;
                    } else {
                        for (int n = 0; n < sexes.size(); n++) {
                            if (sexList.get(m).key.equals(sexes.get(n))) {
                                sexList.get(m).isSelect = true;
                            }
                        }
                    }
                }
                for (int m = 0; m < starMarkList.size(); m++) {
                    if (starMarkList.get(m).key.equals(starMark)) {
                        starMarkList.get(m).isSelect = true;
                    } else {
                        starMarkList.get(m).isSelect = false;
                    }
                }
                setCheckStatusUpTrue(tv_sort2);
                new CustomerDropSelectPopWindow(mAct).show(ssv.getScrollY() >= ll_top.getHeight() ? ll_drop : ll_sort1, tagList, sexList, starMarkList, startAssert, endAssert, new CustomerDropSelectPopWindow.OnItemSelectListener() {
                    @Override
                    public void onSelect(List<MainBean> items1, List<MainBean> items2, List<MainBean> items3, String txt1, String txt2) {
                        setCheckStatusFalse(tv_sort2);
                        tagList = items1;
                        sexList = items2;
                        starMarkList = items3;
                        // The filter fields are rebuilt from the returned selections. The two
                        // range texts are stored as given, and getListTrans sends them only when
                        // they are non-empty.
                        tagTypes.clear();
                        sexes.clear();
                        starMark = "";
                        startAssert = txt1;
                        endAssert = txt2;
                        for (int m = 0; m < tagList.size(); m++) {
                            if (tagList.get(m).isSelect) {
                                tagTypes.add(tagList.get(m).key);
                            }
                        }
                        for (int m = 0; m < sexList.size(); m++) {
                            if (sexList.get(m).isSelect) {
                                sexes.add(sexList.get(m).key);
                            }
                        }
                        for (int m = 0; m < starMarkList.size(); m++) {
                            if (starMarkList.get(m).isSelect) {
                                starMark = starMarkList.get(m).key;
                            }
                        }
                        reSetScv();
                        // Any filter change starts over at page 1, which makes getListTrans build
                        // a new adapter.
                        page = 1;
                        getListTrans(false);
                    }

                    @Override
                    public void onCancel() {
                        setCheckStatusFalse(tv_sort2);
                    }
                });
                break;
        }
    }

    /**
     * One of three arrow states for a header label: the plain down arrow here, the selected down
     * arrow, and the up arrow used while that header's popup is open.
     */
    public void setCheckStatusFalse(TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mAct.getResources().getDrawable(R.drawable.ic_customer_down_selectno), null);
    }

    public void setCheckStatusTrue(TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mAct.getResources().getDrawable(R.drawable.ic_customer_down_select), null);
    }

    public void setCheckStatusUpTrue(TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mAct.getResources().getDrawable(R.drawable.ic_customer_dropup_select), null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Later resumes reload at the current depth, so the pages already scrolled through stay
        // loaded.
        if (!isFirst) {
            initNetRequest(true);
        }
        isFirst = false;
    }

    /**
     * The number is fetched only when a row's call button is tapped. On success it dials, then
     * logs the call with the same id and number; other responses and failures do nothing.
     */
    public void getMobile(final String id) {
        RequestCustomer request = new RequestCustomer();
        ApiUtils.doGet(mAct, ApiInit.CUSTOMERMOBILE + id, request, true, new ApiUtils.IResponse<RsponseString>() {
            @Override
            public void success(RsponseString data) {
                if (data.isSucess()) {
                    PhoneUtils.makeCall(mAct, data.data);
                    callMobileLog(id, data.data);
                }
            }

            @Override
            public void failure(Throwable t) {
            }
        });
    }

    private void getAllApp() {
        BaseRequest request = new BaseRequest();
        ApiUtils.doGet(mAct, ApiInit.APPALL, request, false, new ApiUtils.IResponse<RsponseList1>() {
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(RsponseList1 data) {
                // num is the size of the first group's list; missing or empty data throws inside
                // the try and leaves it 0. num then decides how many shortcut tiles getAppList
                // keeps.
                if (data.isSucess()) {
                    int num = 0;
                    try {
                        num = data.data.get(0).list.size();
                    } catch (Exception e) {
                    }
                    getAppList(num);
                } else {
                    mAct.showToast(data.message);
                }
            }
        });

    }

    private List<String> tagTypes = new ArrayList<>();
    private List<String> sexes = new ArrayList<>();

    private void getAppList(final int num) {
        BaseRequest request = new BaseRequest();
        ApiUtils.doGet(mAct, ApiInit.CLIENTAPP, request, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(RsponseList data) {
                if (data.isSucess()) {
                    List<MainBean> dataList = new ArrayList<MainBean>();
                    if (data.data != null && data.data.size() > 0) {
                        dataList.addAll(data.data);
                    }
                    // num counts every available app, while dataList holds what the server
                    // returned for the grid. With more than four apps, at most three are kept plus
                    // an empty MainBean that binds as the placeholder tile: num 6 with 5 returned
                    // gives 3 plus the placeholder. Otherwise a list over four is cut the same
                    // way, exactly four is kept as is, and a list shorter than num gets the
                    // placeholder: num 3 with 2 returned gives 2 plus the placeholder.
                    if (num > 4) {
                        if (dataList.size() >= 4) {
                            dataList = dataList.subList(0, 3);
                            dataList.add(new MainBean());
                        } else {
                            dataList.add(new MainBean());
                        }
                    } else {
                        if (dataList.size() > 4) {
                            dataList = dataList.subList(0, 3);
                            dataList.add(new MainBean());
                        } else if (dataList.size() == 4) {

                        } else if (dataList.size() < num) {
                            dataList.add(new MainBean());
                        }
                    }

                    // The KHSR badge count is carried from the old grid into the new one, so the
                    // badge keeps its value until getBirthNum replaces it.
                    if (appList != null && appList.size() > 0) {
                        String num = "0";
                        for (int i = 0; i < appList.size(); i++) {
                            if (StringUtil.isNotEmpty(appList.get(i).appCode) && appList.get(i).appCode.equals("KHSR")) {
                                num = appList.get(i).clientNoteNum;
                            }
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            if (StringUtil.isNotEmpty(dataList.get(i).appCode) && dataList.get(i).appCode.equals("KHSR")) {
                                dataList.get(i).clientNoteNum = num;
                            }
                        }
                    }
                    appList = dataList;
                    appAdapter.refresh(appList);
                    // This runs only after appList has been replaced, so the birthday count lands
                    // on the new list.
                    getBirthNum();
                } else {
                    mAct.showToast(data.message);
                }
            }
        });
    }

    public void getCustomerInfo() {
        BaseRequest request = new BaseRequest();
        ApiUtils.doGet(refreshLayout, mAct, ApiInit.CUSTOMERINFO, request, false, new ApiUtils.IResponse<RsponseString>() {
            @Override
            public void success(RsponseString data) {
                if (data.isSucess()) {
                    tv_customer_num.setText(data.data);
                } else {
                    ToastUtils.show(mAct, data.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    public void getNewAddnum() {
        BaseRequest request = new BaseRequest();
        ApiUtils.doGet(mAct, ApiInit.NEWADJUSTSCOUNT, request, false, new ApiUtils.IResponse<RsponseString>() {
            @Override
            public void success(RsponseString data) {
                if (data.isSucess()) {
                    tv_customer_num_new.setText(data.data);
                } else {
                    ToastUtils.show(mAct, data.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    public void getBirthNum() {
        RequestCustomer request = new RequestCustomer();
        ApiUtils.doGet(mAct, ApiInit.WEEKBIRTHCUSTNUM, request, false, new ApiUtils.IResponse<RsponseString>() {
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(RsponseString data) {
                if (data.isSucess()) {
                    String num;
                    // An empty or non-positive count is stored as 0, which the badge binding
                    // hides.
                    if (StringUtil.isNotEmpty(data.data) && Double.parseDouble(data.data) > 0) {
                        num = data.data;
                    } else {
                        num = "0";
                    }
                    for (int i = 0; i < appList.size(); i++) {
                        if (StringUtil.isNotEmpty(appList.get(i).appCode) && appList.get(i).appCode.equals("KHSR")) {
                            appList.get(i).clientNoteNum = num;
                        }
                    }
                    appAdapter.refresh(appList);
                }
            }
        });
    }

    public void getMenu() {
        RequestCustomer request = new RequestCustomer();
        List<String> list = new ArrayList<>();
        // Several dictionaries are asked for in one call; the response groups are matched by code
        // below.
        list.add("MY_CUST_QUERY_SORT");
        list.add("MY_CUST_TAG");
        list.add("CUST_SEX");
        list.add("YORN");
        request.setDicCodes(list);
        ApiUtils.doPost(mAct, ApiInit.CUSTOMERDICS, request, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(RsponseList data) {
                // The same list objects are cleared and refilled rather than replaced.
                sortList.clear();
                tagList.clear();
                starMarkList.clear();
                sexList.clear();
                // The star option is added locally with key 01, the value starMark holds when the
                // star filter is on, and it is always first in starMarkList.
                starMarkList.add(new MainBean(false, "01", "星标"));
                for (int m = 0; m < data.data.size(); m++) {
                    // Matching uses contains rather than equals, so a group whose code includes
                    // one of these names also matches.
                    if (data.data.get(m).code.contains("MY_CUST_QUERY_SORT")) {
                        sortList.addAll(data.data.get(m).dics);
                    }
                    if (data.data.get(m).code.contains("MY_CUST_TAG")) {
                        tagList.addAll(data.data.get(m).dics);
                    }
                    if (data.data.get(m).code.contains("CUST_SEX")) {
                        sexList.addAll(data.data.get(m).dics);
                    }
                }
            }
        });
    }

    public void callMobileLog(String id, String phone) {
        RequestCustomer request = new RequestCustomer();
        request.setAnswerUser(id);
        request.setMobile(phone);
        // The caller name comes from the USERNAME entry in the activity's preferences; the log
        // result is ignored.
        request.setCallUser(mAct.sp.getString("USERNAME"));
        ApiUtils.doPost(mAct, ApiInit.CUSTOMERCALLLOG, request, false, new ApiUtils.IResponse<RsponseString>() {
            @Override
            public void success(RsponseString data) {
            }

            @Override
            public void failure(Throwable t) {
            }
        });
    }

    String starMark = "";//是否星标客户:01是星标客户
    String startAssert = "";
    String endAssert = "";

    /**
     * 获取我的客户列表
     */
    public void getListTrans(final boolean refresh) {
        RequestCustomer request = new RequestCustomer();
        if (StringUtil.isNotEmpty(sortRule)) {
            request.setSortRule(sortRule);
        }
        if (StringUtil.isNotEmpty(starMark)) {
            request.setStarMark(starMark);
        }
        request.setTagTypes(tagTypes);
        if (StringUtil.isNotEmpty(startAssert)) {
            request.setStartAssert(startAssert);
        }
        if (StringUtil.isNotEmpty(endAssert)) {
            request.setEndAssert(endAssert);
        }
        request.setSexes(sexes);
        request.setPageNumber(page + "");
        // A refresh sizes the request to cover everything loaded so far: tmpPage 3 with pageSize
        // 20 asks for page 1 with 60 rows. Every other request asks for pageSize rows of the
        // current page.
        request.setPageSize(((refresh ? tmpPage * pageSize : pageSize) + ""));
        ApiUtils.doPost(refreshLayout, mAct, ApiInit.CUSTOMERLIST, request, !refresh, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    if (data.data != null && data.data.list != null && data.data.list.size() != 0) {
                        // The empty placeholder reflects this response's rows alone.
                        ll_empty.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                    // The field now holds only this response's rows (none when data is absent). For
                    // later pages they are appended to the adapter, not to this list.
                    dataList = data.data != null ? data.data.list : null;
                    // Page 1, which every refresh requests, builds a new adapter so the old rows
                    // are dropped; later pages are appended to the existing one.
                    if (adapter == null || page == 1) {
                        adapter = new BaseRecyclerAdapter<MainBean>(dataList, R.layout.item_rv_customer_trade) {
                            @Override
                            protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                                // The spacer is shown only above the first row.
                                holder.itemView.findViewById(R.id.view_ep).setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                                if (StringUtil.isNotEmpty(bean.starMark) && bean.starMark.equals("01")) {
                                    holder.image(R.id.iv_star, R.drawable.ic_customer_star);
                                } else {
                                    holder.image(R.id.iv_star, R.drawable.ic_customer_star_no);
                                }
                                // Names over 10 characters are cut: a 12-character name shows its
                                // first 10 characters plus an ellipsis.
                                if (StringUtil.isNotEmpty(bean.custName) && bean.custName.length() > 10) {
                                    holder.text(R.id.tv_name, bean.custName.substring(0, 10) + "...");
                                } else {
                                    holder.text(R.id.tv_name, bean.custName);
                                }
                                holder.text(R.id.tv_customer_type, bean.custClassText + "客户");
                                // Any class that matches none of the three cases uses the same
                                // colours as the first one.
                                if (bean.custClassText.equals("个人")) {
                                    holder.textColorId(R.id.tv_customer_type, R.color.ctype_gr);
                                    holder.backres(R.id.tv_customer_type, R.drawable.shape_border_f0dcbf_r4);
                                } else if (bean.custClassText.equals("机构")) {
                                    holder.textColorId(R.id.tv_customer_type, R.color.ctype_jg);
                                    holder.backres(R.id.tv_customer_type, R.drawable.shape_border_f0ccbf_r4);
                                } else if (bean.custClassText.equals("产品")) {
                                    holder.textColorId(R.id.tv_customer_type, R.color.ctype_cp);
                                    holder.backres(R.id.tv_customer_type, R.drawable.shape_border_e1bff0_r4);
                                } else {
                                    holder.textColorId(R.id.tv_customer_type, R.color.ctype_gr);
                                    holder.backres(R.id.tv_customer_type, R.drawable.shape_border_f0dcbf_r4);
                                }
                                holder.text(R.id.tv_tag1, bean.newCustTagText);
                                holder.text(R.id.tv_tag2, bean.adjustTagText);
                                holder.text(R.id.tv_amount, bean.assetSizeStr + "元");
                                holder.text(R.id.tv_income, bean.incomeStr + "元");
                                // The asset row shows when auditFlag is empty or 0 and hides for
                                // any other value.
                                holder.setVisible(R.id.ll_asset, StringUtil.isEmpty(bean.auditFlag) || bean.auditFlag.equals("0"));
                                holder.setVisible(R.id.tv_tag1, StringUtil.isNotEmpty(bean.newCustTagText));
                                holder.setVisible(R.id.tv_tag2, StringUtil.isNotEmpty(bean.adjustTagText));
                                holder.setOnClickListener(R.id.tv_amount_tip, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new CustomerAmountTipDialog(mAct, "总资产仅包括客户已完成交易的持有资产。").show();
                                    }
                                });
                                holder.setOnClickListener(R.id.tv_income_tip, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new CustomerAmountTipDialog(mAct, "日收益仅指公募基金收益。").show();
                                    }
                                });
                                holder.setOnClickListener(R.id.tv_phonecall, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getMobile(bean.custId);
                                    }
                                });
                                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // custId is appended directly to the detail URL, and crmId
                                        // is added as a further query parameter.
                                        mAct.goWebPage(H5UrlConfig.CLIENTDETAIL + bean.custId + "&crmId=" + bean.crmId);
                                    }
                                });
                            }
                        };
                        rv_customer.setAdapter(adapter);
                    } else {
                        adapter.loadMore(dataList);
                    }
                    // After a refresh the page counter returns to the depth reached before, so the
                    // next load-more continues after it: tmpPage 3 makes the next request page 4.
                    if (refresh) page = tmpPage;
                    try {
                        if (refresh) {
                            // Load-more stays enabled while the rows covered are fewer than total.
                            // Page 2 of 20 against a total of 45 gives 40 < 45, so it stays on; a
                            // total of 40 turns it off. A missing or unparsable total lands in the
                            // catch and turns it off.
                            if (dataList != null && tmpPage * pageSize < Double.parseDouble(data.data.total)) {
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            if (dataList != null && page * pageSize < Double.parseDouble(data.data.total)) {
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }

                    } catch (Exception e) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    ToastUtils.show(mAct, data.message);
                }
            }

            @Override
            public void failure(Throwable t) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
            }
        });
    }

}
