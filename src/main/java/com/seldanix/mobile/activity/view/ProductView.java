/*
 * Shows the product tab: a panel for the first fund meeting, four entry points to web lists, and a
 * list of product materials, all reloaded by pull-to-refresh and on returning to the screen.
 * netRequest fires three independent requests. getIndex stores per-widget URLs in fields that
 * onClick later reads, falling back to fixed H5UrlConfig pages while a field is empty. getMeet and
 * getMaterial show or hide their panels based on the reply and fill them. The isFirst flag keeps
 * the first onResume after initViews from repeating the initial load.
 */
package com.seldanix.mobile.activity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.dialog.CopyChatDialog;
import com.seldanix.mobile.framework.BaseView;
import com.seldanix.mobile.framework.rvbase.BaseRecyclerAdapter;
import com.seldanix.mobile.framework.rvbase.SmartViewHolder;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.BaseRequest;
import com.seldanix.mobile.network.request.RequestPage;
import com.seldanix.mobile.network.response.RsponseBean;
import com.seldanix.mobile.network.response.RsponseList;
import com.seldanix.mobile.util.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ProductView extends BaseView {
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ssv)
    NestedScrollView ssv;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.ll_material)
    LinearLayout ll_material;
    @Bind(R.id.ll_cxzb)
    LinearLayout ll_cxzb;
    @Bind(R.id.tv_cxcontent)
    TextView tv_cxcontent;
    @Bind(R.id.tv_cxstart_time)
    TextView tv_cxstart_time;
    @Bind(R.id.rv_info)
    RecyclerView rv_info;
    /**
     * Filled by getIndex from widget codes; while empty, the matching click opens the default page
     * from H5UrlConfig instead.
     */
    String pubFundUrl = "";
    String priFundUrl = "";
    String productUrl = "";
    String livingUrl = "";

    /**
     * Set by initViews and cleared by the first onResume, so only later resumes reload data.
     */
    boolean isFirst = true;

    public ProductView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = mInflater.inflate(R.layout.view_product, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // After the base teardown, ButterKnife.unbind runs ProductView$$ViewBinder.unbind, which
        // nulls the bound fields.
        ButterKnife.unbind(this);
    }

    @Override
    public String getViewName() {
        return "产品";
    }

    @Override
    protected void initViews() {
        // Reset here so that an onResume coming after this skips its fetch, since the call at the
        // end of this method already loads the data.
        isFirst = true;
        mAct.refreshSet(refreshLayout);

        rv_info.setLayoutManager(new LinearLayoutManager(mAct));
        // The title bar appears as soon as the content scrolls away from the top and hides again
        // only when scrollY is exactly 0.
        ssv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    ll_title.setVisibility(View.GONE);
                } else {
                    ll_title.setVisibility(View.VISIBLE);
                }
            }
        });
        // Pull-to-refresh reloads all three sections, not just one.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                netRequest();
            }
        });
        netRequest();

    }

    /**
     * Each request's callback updates only its own views or fields, so the order in which they
     * complete does not change the result.
     */
    private void netRequest() {
        getMeet();
        getIndex();
        getMaterial();
    }

    @Override
    @OnClick({R.id.ll_fund1, R.id.ll_fund2, R.id.tv_info_more, R.id.ll_cxzb})
    public void onClick(View v) {
        // The base handler runs first, then the id picks a page; each branch prefers the URL from
        // getIndex and otherwise uses the H5UrlConfig default, e.g. before getIndex succeeds,
        // ll_fund1 opens PRODUCTPUBLICLIST.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_fund1:
                mAct.goWebPage(StringUtil.isNotEmpty(pubFundUrl) ? pubFundUrl : H5UrlConfig.PRODUCTPUBLICLIST);
                break;
            case R.id.ll_fund2:
                mAct.goWebPage(StringUtil.isNotEmpty(priFundUrl) ? priFundUrl :H5UrlConfig.PRIVATEPLACEMENT);
                break;
            case R.id.tv_info_more:
                // Only this click records a tracking point before opening its page.
                mAct.commPoint("brs", "product", "产品主页-产品资料-查看更多");
                mAct.goWebPage(StringUtil.isNotEmpty(productUrl) ? productUrl : H5UrlConfig.PRODUCTDATALIST);
                break;
            case R.id.ll_cxzb:
                mAct.goWebPage(StringUtil.isNotEmpty(livingUrl) ? livingUrl : H5UrlConfig.PROLIVELIST);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: initViews sets isFirst to true and loads; the first onResume sees true, skips
        // the fetch and sets it false; every later onResume loads again.
        if (!isFirst) {
            netRequest();
        }
        isFirst = false;
    }

    private void getIndex() {
        BaseRequest request = new BaseRequest();
        ApiUtils.doPost(refreshLayout, mAct, ApiInit.PRODUCTINDEX, request, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList data) {
                if (data.isSucess()) {
                    // Each widget code maps to one URL field; unknown codes are ignored, a
                    // repeated code overwrites the earlier URL, and fields whose code is absent
                    // from the reply keep their previous values.
                    for (int i = 0; i < data.data.size(); i++) {
                        if (data.data.get(i).widgetCode.equals("GMJJ")) {
                            pubFundUrl = data.data.get(i).taskDataUrl;
                        } else if (data.data.get(i).widgetCode.equals("SMJJ")) {
                            priFundUrl = data.data.get(i).taskDataUrl;
                        } else if (data.data.get(i).widgetCode.equals("CPZL")) {
                            productUrl = data.data.get(i).taskDataUrl;
                        } else if (data.data.get(i).widgetCode.equals("CXGTH")) {
                            livingUrl = data.data.get(i).taskDataUrl;
                        }
                    }
                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    private void getMeet() {
        RequestPage request = new RequestPage("1", "1");
        ApiUtils.doPost(mAct, ApiInit.FUNDMEETLIST, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    // A missing or empty list hides the meeting panel; otherwise only the first
                    // entry's title and start date fill it.
                    if (data.data.list == null || data.data.list.size() == 0) {
                        ll_cxzb.setVisibility(View.GONE);
                    } else {
                        ll_cxzb.setVisibility(View.VISIBLE);
                        tv_cxcontent.setText(data.data.list.get(0).cnTitle);
                        tv_cxstart_time.setText(data.data.list.get(0).startDate);
                    }
                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    private void getMaterial() {
        BaseRequest request = new BaseRequest();
        ApiUtils.doGet(mAct, ApiInit.FUNDMATERIAL, request, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList data) {
                if (data.isSucess()) {
                    // The panel is hidden for a missing or empty list, yet a new adapter is still
                    // set with that list, replacing the previous adapter on every load.
                    if (data.data == null || data.data.size() == 0) {
                        ll_material.setVisibility(View.GONE);
                    } else {
                        ll_material.setVisibility(View.VISIBLE);
                    }
                    rv_info.setAdapter(new BaseRecyclerAdapter<MainBean>(data.data, R.layout.item_rv_product_info_item) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, MainBean bean, int position) {
                            holder.text(R.id.tv_title, bean.dataTypeStr);
                            // Any dataFormat other than "0" goes down the attachment path, where
                            // the icon is chosen from the file name.
                            if (bean.dataFormat.equals("0")) {//文本
                                holder.text(R.id.tv_filename, bean.dataName);
                                holder.image(R.id.iv_img, R.drawable.ic_product_info_chat);
                            } else {//附件
                                holder.text(R.id.tv_filename, bean.dataName);
                                if (StringUtil.isNotEmpty(bean.fileName)) {
                                    // Extensions match only in all-lowercase or all-uppercase,
                                    // e.g. "a.Pdf" passes neither pdf test and gets the png icon,
                                    // as do unknown extensions and empty file names.
                                    if (bean.fileName.endsWith(".png") || bean.fileName.endsWith(".PNG")) {
                                        holder.image(R.id.iv_img, R.drawable.ic_product_info_png);
                                    } else if (bean.fileName.endsWith(".jpg") || bean.fileName.endsWith(".JPG") || bean.fileName.endsWith(".jpeg") || bean.fileName.endsWith(".JPEG")) {
                                        holder.image(R.id.iv_img, R.drawable.ic_product_info_jpg);
                                    } else if (bean.fileName.endsWith(".pdf") || bean.fileName.endsWith(".PDF")) {
                                        holder.image(R.id.iv_img, R.drawable.ic_product_info_pdf);
                                    } else {
                                        holder.image(R.id.iv_img, R.drawable.ic_product_info_png);
                                    }
                                } else {
                                    holder.image(R.id.iv_img, R.drawable.ic_product_info_png);
                                }
                            }
                            // Takes characters 5 to 9 of effectiveDate, which for a yyyy-MM-dd
                            // value is the MM-dd part, and appends the update label; an empty date
                            // shows nothing.
                            holder.text(R.id.tv_time, StringUtil.isNotEmpty(bean.effectiveDate) ? bean.effectiveDate.substring(5, 10) + "更新" : "");
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tracking label numbers items from 1, e.g. position 0
                                    // gives suffix 1, and the item id is passed along with it.
                                    mAct.commPoint("brs", "product", "产品主页-产品资料-资料" + (position + 1), bean.id);
                                    // Text items open a copy dialog with their content; an
                                    // attachment with a file name is previewed from fileSvrPath,
                                    // while one without a file name only has the png icon set
                                    // again.
                                    if (bean.dataFormat.equals("0")) {
                                        /*
                                        * 复制到剪切板
                                        * */
                                        new CopyChatDialog(mAct, bean.content).show();
                                    } else {
                                        if (StringUtil.isNotEmpty(bean.fileName)) {
                                            mAct.previewAttach(bean.fileName, bean.fileSvrPath);
                                        } else {
                                            holder.image(R.id.iv_img, R.drawable.ic_product_info_png);
                                        }
                                    }
                                }
                            });

                        }
                    });
                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });

    }
}
