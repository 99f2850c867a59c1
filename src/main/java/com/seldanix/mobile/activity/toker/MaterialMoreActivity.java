/*
 * Lists the items of one column passed in the intent under "dataBean": the column's name becomes
 * the title, and its list fills the RecyclerView. The column code "SP-JJWBG" selects a video row
 * layout sized from the screen width, with no tap handling. Any other code uses a news row that
 * opens a web page when tapped, picking the lesson or news URL by the item's own column code.
 */
package com.seldanix.mobile.activity.toker;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.framework.rvbase.BaseRecyclerAdapter;
import com.seldanix.mobile.framework.rvbase.SmartViewHolder;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.util.BaseTitle;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.StringUtil;

public class MaterialMoreActivity extends BaseActivity {
    @Bind(R.id.rv_customer)
    RecyclerView rv_customer;
    @Bind(R.id.base_title)
    BaseTitle mBaseTitle;

    MainBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_material_more);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv_customer.setLayoutManager(new LinearLayoutManager(getContext()));

        // The intent must carry "dataBean" with a non-null columnCode; otherwise the next lines
        // throw a NullPointerException.
        dataBean = (MainBean) getIntent().getSerializableExtra("dataBean");
        mBaseTitle.setMainTitle(dataBean.columnName);

        if (!dataBean.columnCode.equals("SP-JJWBG")) {
            rv_customer.setAdapter(new BaseRecyclerAdapter<MainBean>(dataBean.list, R.layout.item_rv_toker_news) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                    // The divider is hidden only on the first row; the visibility is set on every
                    // bind because rows are reused.
                    holder.itemView.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                    holder.text(R.id.tv_title, bean.title);
                    holder.text(R.id.tv_author, StringUtil.isNotEmpty(bean.author) ? bean.author : "--");
                    try {
                        // For a value shaped like "yyyy-MM-dd HH:mm", characters 5 to 9 give
                        // "MM-dd". A value shorter than 10 characters throws
                        // StringIndexOutOfBoundsException and falls back to the full string.
                        holder.text(R.id.tv_time, StringUtil.isNotEmpty(bean.pushStartTime) ? bean.pushStartTime.substring(5, 10) : "");
                    } catch (Exception e) {
                        holder.text(R.id.tv_time,StringUtil.isNotEmpty(bean.pushStartTime) ?bean.pushStartTime:"");
                    }

                    // News rows here never show the share icon, its count or the divider next to
                    // them.
                    holder.setVisible(R.id.line_v, false);
                    holder.setVisible(R.id.iv_share, false);
                    holder.setVisible(R.id.tv_sharenum, false);
                    holder.roundImage(R.id.iv_img, bean.materialUrl);
                    holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped item's own column code, not the column's, decides between
                            // the lesson page and the news detail page; both URLs append cid and
                            // columnCode.
                            if (bean.columnCode.equals("TJYX-JJWBG")) {
                                goWebPage(H5UrlConfig.MARKETINGLESSION + bean.cid+"&columnCode="+bean.columnCode);
                            } else {
                                goWebPage(H5UrlConfig.MARKETINGNEWSDETAIL + bean.cid+"&columnCode="+bean.columnCode);
                            }
                        }
                    });
                }
            });
        } else {
            rv_customer.setAdapter(new BaseRecyclerAdapter<MainBean>(dataBean.list, R.layout.item_rv_toker_news_video) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                    LinearLayout ll_item_content = holder.itemView.findViewById(R.id.ll_item_content);
                    // Both views are set visible on every bind, since a reused row could otherwise
                    // keep an old state.
                    holder.itemView.findViewById(R.id.view_ep1).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.view_ep2).setVisibility(View.VISIBLE);
                    // Each row's width is set to the screen width in pixels minus 30 dp, converted
                    // with DeviceUtil.dip2px.
                    WindowManager wm = MaterialMoreActivity.this.getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;
                    ViewGroup.LayoutParams param = ll_item_content.getLayoutParams();
                    param.width = width - DeviceUtil.dip2px(MaterialMoreActivity.this.getContext(), 30);
                    ll_item_content.setLayoutParams(param);

                    holder.text(R.id.tv_title, bean.title);
                    // Same date cut and fallback as in the news rows.
                    try {
                        holder.text(R.id.tv_time, StringUtil.isNotEmpty(bean.pushStartTime) ? bean.pushStartTime.substring(5, 10) : "");
                    } catch (Exception e) {
                        holder.text(R.id.tv_time,StringUtil.isNotEmpty(bean.pushStartTime) ?bean.pushStartTime:"");
                    }
                    holder.text(R.id.tv_author, StringUtil.isNotEmpty(bean.author) ? bean.author : "--");
                    holder.roundImage(R.id.iv_img, bean.materialUrl);
                }
            });
        }
    }


    @Override
    protected void setListener() {

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The status bar takes the title color.
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @Override
    public void onNetChanged(boolean oldStatus, boolean newStatus) {
    }

    @Override
    @OnClick({R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The keyboard is hidden before the activity finishes.
                hideKeyboard();
                finish();
                break;
            default:
                break;
        }
    }

}
