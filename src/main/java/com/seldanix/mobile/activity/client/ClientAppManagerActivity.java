/*
 * Screen for editing a user's list of at most eight selected apps, shown in a draggable grid above
 * a grouped catalog of all apps. initView builds the grid adapter over selectList and init builds
 * the catalog adapter over allDataList. getMyapp then loads the selection and, on success, calls
 * getAllApp to load the catalog. Adding from the catalog and deleting from the grid keep both
 * lists in step by matching appName and setting addFlag to "1" or "0". isEdit switches between
 * browsing, where taps open a URL, and editing, where long presses drag; saving posts the
 * selection in grid order and leaves edit mode.
 */
package com.seldanix.mobile.activity.client;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldanix.mobile.R;
import com.seldanix.mobile.adapter.MenuParentAdapter;
import com.seldanix.mobile.adapter.MyAdapter;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.network.ApiInit;
import com.seldanix.mobile.network.ApiUtils;
import com.seldanix.mobile.network.bean.AppBean;
import com.seldanix.mobile.network.bean.ListBean;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.network.request.BaseRequest;
import com.seldanix.mobile.network.response.RsponseList;
import com.seldanix.mobile.network.response.RsponseList1;
import com.seldanix.mobile.util.StatusBarUtil;
import com.seldanix.mobile.util.ToastUtils;
import com.seldanix.mobile.widget.drag.DragCallback;
import com.seldanix.mobile.widget.drag.DragForScrollView;
import com.seldanix.mobile.widget.drag.DragGridView;

import java.util.ArrayList;
import java.util.List;

public class ClientAppManagerActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.tv_drag_tip)
    TextView tv_drag_tip;
    @Bind(R.id.gridview)
    DragGridView dragGridView;
    @Bind(R.id.sv_index)
    DragForScrollView sv_index;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_tips)
    LinearLayout ll_tips;
    /**
     * False while browsing. changeEdit is the only place that flips it, and it decides whether
     * taps open pages and whether long presses start a drag.
     */
    boolean isEdit = false;
    private MyAdapter adapterA;
    @Bind(R.id.expandableListView)
    ListView expandableListView;
    private MenuParentAdapter expandableListViewAdapter;
    /**
     * These lists are static, so they are shared by every instance. init() clears allDataList,
     * but selectList is replaced only when getMyapp succeeds.
     */
    private static List<ListBean> allDataList = new ArrayList<>();
    private static List<MainBean> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_client_appmore);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapterA = new MyAdapter(this, selectList, new MyAdapter.ItemClick() {
            @Override
            public void delClick(MainBean bean) {
                // Resets addFlag to "0" on every catalog entry with the same appName, across all
                // groups. This callback does not remove the bean from selectList itself.
                for(int i = 0; i < allDataList.size(); i++) {
                    for (int k = 0; k < allDataList.get(i).list.size(); k++) {
                        if (allDataList.get(i).list.get(k).appName.equals(bean.appName)) {
                            allDataList.get(i).list.get(k).addFlag = "0";
                        }
                    }
                }
                // The catalog adapter is created in init(), which runs after this adapter is
                // built, so it can still be null here.
                if (expandableListViewAdapter != null) {
                    expandableListViewAdapter.notifyDataSetChanged();
                }
                adapterA.notifyDataSetChanged();
            }
        });
        dragGridView.setAdapter(adapterA);
        // Drag start and end positions are forwarded to the enclosing scroll view.
        dragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int position) {
                sv_index.startDrag(position);
            }

            @Override
            public void endDrag(int position) {
                sv_index.endDrag(position);
            }
        });
        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isEdit) {
                    // position indexes selectList directly, so the grid must show selectList in
                    // its own order.
                    goWebPage(selectList.get(position).appUrl);
                }
            }
        });
        dragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(isEdit){
                    dragGridView.startDrag(position);
                }
                // Returns false, so the long press is reported as not consumed in both modes.
                return false;
            }
        });
        // init must come first: getMyapp's success leads into getAllApp, which notifies the
        // catalog adapter that init creates.
        init();
        getMyapp();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewLight(this, null);
    }


    @OnClick({R.id.iv_back, R.id.tv_left, R.id.tv_right, R.id.tv_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.tv_left: {
                // Cancel: leaves edit mode and reloads both the selection and the catalog from the
                // server, discarding local adds and deletes.
                changeEdit();
                getMyapp();
            }
            break;
            case R.id.tv_right: {
                changeEdit();
            }
            break;
            case R.id.tv_save: {
                saveApp();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reads isEdit before toggling it. For example, starting from false it shows cancel, save and
     * the drag tip, hides edit and back, puts both adapters into edit mode, and then sets isEdit
     * to true.
     */
    private void changeEdit() {
        //标记编辑状态
        if (isEdit) {
            tv_left.setVisibility(View.GONE);
            tv_save.setVisibility(View.GONE);
            tv_right.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            tv_title.setText("客户经营");
            tv_drag_tip.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);
            tv_title.setText("客户经营");
            tv_drag_tip.setVisibility(View.VISIBLE);
        }

        if (!isEdit) {
            adapterA.setEdit();
            if (expandableListViewAdapter != null) {
                expandableListViewAdapter.setEdit();
            }
        } else {
            adapterA.endEdit();
            if (expandableListViewAdapter != null) {
                expandableListViewAdapter.endEdit();
            }
        }
        isEdit = !isEdit;
    }


    private void init() {
        allDataList.clear();
        //配置expandableListView
        expandableListViewAdapter = new MenuParentAdapter(this, allDataList, new MenuParentAdapter.ItemClick() {
            @Override
            public void addClick(MainBean bean) {
                // With eight already selected, a ninth add only shows a toast. The size check is
                // the only guard, so the bean is appended without looking for an existing entry
                // with the same appName.
                if (selectList.size() >= 8) {
                    ToastUtils.showToastCustomTip(context, "最多添加\n8个应用");
                } else {
                    selectList.add(bean);
                    for (int i = 0; i < allDataList.size(); i++) {
                        for (int k = 0; k < allDataList.get(i).list.size(); k++) {
                            if (allDataList.get(i).list.get(k).appName.equals(bean.appName)) {
                                allDataList.get(i).list.get(k).addFlag = "1";
                            }
                        }
                    }
                    expandableListViewAdapter.notifyDataSetChanged();
                    adapterA.notifyDataSetChanged();
                }
            }

            @Override
            public void childClick(MainBean bean) {
                if (!isEdit) {
                    goWebPage(bean.appUrl);
                }
            }
        });
        expandableListView.setAdapter(expandableListViewAdapter);
    }

    private void getAllApp() {
        BaseRequest request = new BaseRequest();
        ApiUtils.doGet(getContext(), ApiInit.APPALL, request, true, new ApiUtils.IResponse<RsponseList1>() {
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(RsponseList1 data) {
                if (data.isSucess()) {
                    // A null or empty list keeps whatever allDataList already holds, unlike
                    // getMyapp, which clears its list first.
                    if (data.data != null && data.data.size() > 0) {
                        allDataList.clear();
                        allDataList.addAll(data.data);
                    }
                    //用id填充appId
                    for(int i = 0;i<allDataList.size();i++){
                        for(int j = 0;j<allDataList.get(i).list.size();j++){
                            // saveApp sends appId, so catalog beans that get added to selectList
                            // need it copied from id here.
                            allDataList.get(i).list.get(j).appId = allDataList.get(i).list.get(j).id;
                        }
                    }
                    expandableListViewAdapter.notifyDataSetChanged();
                } else {
                    showToast(data.message);
                }
            }
        });
    }

    private void getMyapp() {
        BaseRequest request = new BaseRequest();
        ApiUtils.doGet(getContext(), ApiInit.APPUSE, request, true, new ApiUtils.IResponse<RsponseList>() {
            // Network failures are ignored: the lists keep their previous contents and getAllApp
            // is not called.
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(RsponseList data) {
                if (data.isSucess()) {
                    // Clearing before the null check means a successful response with no data
                    // empties the selection.
                    selectList.clear();
                    if (data.data != null && data.data.size() > 0) {
                        selectList.addAll(data.data);
                    }
                    adapterA.notifyDataSetChanged();
                    // getAllApp runs only after a successful selection load; a failed or rejected
                    // load leaves the catalog as it was.
                    getAllApp();
                } else {
                    showToast(data.message);
                }
            }
        });
    }

    private void saveApp() {
        List<AppBean> tmpList = new ArrayList<>();
        tmpList.clear();
        for (int i = 0; i < selectList.size(); i++) {
            // The last argument is the item's index as a string, so the third selected item sends
            // "2" and the posted list carries the current selectList order.
            tmpList.add(new AppBean(selectList.get(i).appCode, selectList.get(i).appId, selectList.get(i).appName, selectList.get(i).appType, "" + i));
        }
        // Failures are ignored, so the screen stays in edit mode after a failed save.
        ApiUtils.doPost(getContext(), ApiInit.APPSAVE, tmpList, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void failure(Throwable t) {
            }

            @Override
            public void success(RsponseList data) {
                if (data.isSucess()) {
                    showToastCustom("保存成功");
                    // Edit mode ends only after the server accepts the list.
                    changeEdit();
                } else {
                    showToast(data.message);
                }
            }
        });
    }

}
