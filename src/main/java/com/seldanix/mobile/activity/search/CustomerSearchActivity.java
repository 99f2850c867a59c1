/*
 * Runs a live customer search. Each text change cancels any pending search message and, if the
 * trimmed text is non-empty, schedules one 200 ms later, so only the last edit in a burst reaches
 * the server. The keyboard's search action searches at once, with isShow true. search posts the
 * key and drops any success whose key no longer equals keyStr, then shows the list or a no-results
 * panel. keyStr is shared by the handler, the listeners and the adapter, which highlights matches
 * against it; tapping a result opens that customer's detail page and closes the screen.
 */
package com.seldanix.mobile.activity.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.constant.H5UrlConfig;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.framework.rvbase.BaseRecyclerAdapter;
import com.seldanix.mobile.framework.rvbase.SmartViewHolder;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.RequestCustomer;
import com.seldanix.mobile.network.response.RsponseList;
import com.seldanix.mobile.util.KeyWordUtil;
import com.seldanix.mobile.util.SoftKeyBoardListener;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.widget.EditTextWithDel2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomerSearchActivity extends BaseActivity {
    /**
     * What-code of the delayed search message; at most one is pending, because every text change
     * removes it before it is sent again.
     */
    private static final int MSG_SEARCH = 1;

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.et_search)
    EditTextWithDel2 et_search;
    @Bind(R.id.rv_customer)
    RecyclerView rv_customer;
    @Bind(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.tv_search_key)
    TextView tv_search_key;

    /**
     * Latest trimmed query. A search answer is applied only when its key still equals this value,
     * and emptying the box resets it to "" so answers still in flight are dropped.
     */
    String keyStr = "";
    /**
     * Defaults to "2"; initView replaces it only when the intent carries a non-empty "type" extra.
     */
    String type = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            keyStr = et_search.getText().toString().trim();
            search(keyStr, false);
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_customer_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv_customer.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each typed or pasted insertion passes the character filter before it reaches the box.
        setEditTextInhibitInputSpeChat(et_search);//禁止输入特殊字符
        // An empty or missing extra keeps the default.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("type")))
            type = getIntent().getStringExtra("type");
    }

    /**
     * 禁止输入特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // Returning a value replaces the inserted text and leaves the existing text untouched:
        // each character outside ASCII letters, digits and the range U+4E00 to U+9FA5 is removed
        // and the rest is trimmed, so pasting "a b-1" inserts "ab1".
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[^a-zA-Z0-9\u4E00-\u9FA5]";// 只允许字母、数字和汉字
                Pattern p = Pattern.compile(speChat);
                Matcher m = p.matcher(source.toString());
                return m.replaceAll("").trim();
            }
        };
        // setFilters replaces the whole filter array, so any filters given to this box earlier no
        // longer apply.
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the pending message first means typing "abc" quickly gives one search,
                // 200 ms after the "c".
                if (mHandler.hasMessages(MSG_SEARCH)) {
                    mHandler.removeMessages(MSG_SEARCH);
                }
                if (StringUtil.isNotEmpty(et_search.getText().toString().trim())) {
                    mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 200);
                } else {
                    // Clearing keyStr makes any answer still in flight fail the key check in
                    // search, so the hidden list stays hidden.
                    keyStr = "";
                    ll_nodata.setVisibility(View.GONE);
                    rv_customer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /**
         * 设置软键盘监听
         */
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView text, int actionId, KeyEvent event) {
                // This search starts at once rather than waiting for the delayed message.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 判断是否为键盘搜索按钮
                    keyStr = et_search.getText().toString().trim();
                    if (keyStr.equals("")) {
                        ll_nodata.setVisibility(View.GONE);
                    } else {
                        search(keyStr, true);
                    }
                    // Returning true consumes the search action; any other action is left to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        //软键盘打开和关闭的监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The search box border changes while the keyboard is open and changes back when
                // it closes.
                ll_search.setBackgroundResource(R.drawable.shape_border_304169_r4);
            }

            @Override
            public void keyBoardHide(int height) {
                ll_search.setBackgroundResource(R.drawable.shape_border_dcdde4_r4);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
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
                hideKeyboard();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * key is captured so the success callback can compare it with the current keyStr.
     */
    private void search(final String key, boolean isShow) {
        RequestCustomer request = new RequestCustomer(key);
        ApiUtils.doPost(getContext(), ApiInit.CUSTOMERSEARCH, request, isShow, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(final RsponseList data) {
                // An answer to an older query than the box now holds is dropped.
                if (!StringUtil.equals(key, keyStr)) return;
                // When the server reports failure, the message is shown as a toast and the list
                // and panels are left as they were.
                if (data.isSucess()) {
                    // A null or empty list shows the no-results panel. Keys longer than 8
                    // characters are cut, so "abcdefghij" appears as "abcdefgh...", while a key of
                    // 8 or fewer characters is shown whole.
                    if (data.data != null && data.data.size() > 0) {
                        ll_nodata.setVisibility(View.GONE);
                    } else {
                        tv_search_key.setText("没有找到与 - " + (key.length() > 8 ? key.substring(0, 8) + "..." : key) + " - 相关的结果");
                        ll_nodata.setVisibility(View.VISIBLE);
                    }
                    // The list is made visible even when it is empty, and each answer installs a
                    // new adapter that replaces the previous results.
                    rv_customer.setVisibility(View.VISIBLE);
                    rv_customer.setAdapter(new BaseRecyclerAdapter<MainBean>(data.data, R.layout.item_rv_customer_search) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                            // Empty names and phone numbers show "--"; the others go through
                            // KeyWordUtil.matcherSearchTitle with keyStr as it is when the row is
                            // bound.
                            holder.text(R.id.tv_name, StringUtil.isNotEmpty(bean.custName) ? KeyWordUtil.matcherSearchTitle(bean.custName, keyStr) : "--");
                            holder.text(R.id.tv_phone, StringUtil.isNotEmpty(bean.linkMobile) ? KeyWordUtil.matcherSearchTitle(bean.linkMobile, keyStr) : "--");
                            holder.text(R.id.tv_type, bean.custClassText + "客户");
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The detail URL is H5UrlConfig.CLIENTDETAIL followed directly
                                    // by custId, then "&crmId=" and crmId; finish then removes the
                                    // search screen from the back stack.
                                    goWebPage(H5UrlConfig.CLIENTDETAIL + bean.custId + "&crmId=" + bean.crmId);
                                    finish();
                                }
                            });
                        }
                    });
                } else {
                    showToast(data.message);
                }
            }
        });
    }

}
