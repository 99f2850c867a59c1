/*
 * Shows a full-screen drop-down filter panel and reports the choices through OnItemSelectListener.
 * The panel has three multi-select grids of options and a pair of start and end text fields. The
 * constructor inflates and wires the views once. Each show() call binds the caller's three lists
 * and the two starting texts, builds fresh adapters and drops the panel below the anchor. Choices
 * are written straight into the isSelect flags of the caller's MainBean objects. Every dismissal
 * fires onCancel. The confirm and reset buttons dismiss before calling onSelect, so the listener
 * gets onCancel first and onSelect after it.
 */
package com.seldanix.mobile.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldanix.mobile.R;
import com.seldanix.mobile.framework.rvbase.BaseRecyclerAdapter;
import com.seldanix.mobile.framework.rvbase.SmartViewHolder;
import com.seldanix.mobile.network.bean.MainBean;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 客户页面的筛选
 */

public class CustomerDropSelectPopWindow extends PopupWindowCompat implements PopupWindow.OnDismissListener {


    private Activity mContext;
    private LayoutInflater layoutInflater;
    private View rootView;

    /**
     * There is one grid per option list. Each grid gets a four-column GridLayoutManager in show().
     */
    private RecyclerView mRecyclerView1, mRecyclerView2, mRecyclerView3;


    private EditText et_start, et_end;
    private View view_bg;
    private TextView tv_cancel;
    private TextView tv_ok;
    private LinearLayout ll_content;

    /**
     * These are assigned only in show(). The reset button depends on show() having run, which
     * holds while the panel is visible.
     */
    BaseRecyclerAdapter adapter1, adapter2, adapter3;
    /**
     * show() replaces these with the caller's lists. The empty lists only stand until then.
     */
    List<MainBean> items1 = new ArrayList<>();
    List<MainBean> items2 = new ArrayList<>();
    List<MainBean> items3 = new ArrayList<>();


    public CustomerDropSelectPopWindow(Activity context) {
        super(context);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.dialog_customer_drop_select, null);
        mRecyclerView1 = rootView.findViewById(R.id.recyclerView1);
        mRecyclerView2 = rootView.findViewById(R.id.recyclerView2);
        mRecyclerView3 = rootView.findViewById(R.id.recyclerView3);
        et_start = rootView.findViewById(R.id.et_start);
        et_end = rootView.findViewById(R.id.et_end);
        view_bg = rootView.findViewById(R.id.view_bg);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_ok = rootView.findViewById(R.id.tv_ok);
        ll_content = rootView.findViewById(R.id.ll_content);
        // Runs over the whole content tree before anything is shown, so any touch inside the panel
        // can close the keyboard.
        updateKeyBoard(ll_content);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The background, outside touches and focus together let the popup close on outside
        // touches and the back key. Focus also lets its text fields take keyboard input.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(this);

        // Tapping the dimmed area around the panel closes it without onSelect. The listener only
        // gets onCancel.
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Taps on empty parts of the content hide the keyboard instead of closing the panel.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        // Resets the panel. It clears every flag in all three lists, redraws the grids and empties
        // both fields. It then reports the cleared state, so onSelect gets lists with nothing
        // selected and two empty strings.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < items1.size(); i++) {
                    items1.get(i).isSelect = false;
                }
                for (int i = 0; i < items2.size(); i++) {
                    items2.get(i).isSelect = false;
                }
                for (int i = 0; i < items3.size(); i++) {
                    items3.get(i).isSelect = false;
                }
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();

                et_start.setText("");
                et_end.setText("");
                // dismiss() runs onDismiss first, so the listener sees onCancel before this
                // onSelect.
                dismiss();
                if (onItemSelectListener != null) {
                    onItemSelectListener.onSelect(items1, items2, items3, et_start.getText().toString(), et_end.getText().toString());
                }
            }
        });


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms the current state as it is. The fields are read after dismiss(), which
                // leaves their text unchanged.
                dismiss();
                if (onItemSelectListener != null) {
                    onItemSelectListener.onSelect(items1, items2, items3, et_start.getText().toString(), et_end.getText().toString());
                }
            }
        });

    }


    /**
     * Each call rebinds everything, so one instance can serve different lists. startAssert and
     * endAssert fill the two fields and can be edited before confirming.
     */
    public void show(View v, List<MainBean> items1, List<MainBean> items2, List<MainBean> items3, String startAssert, String endAssert, OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
        et_start.setText(startAssert);
        et_end.setText(endAssert);
        mRecyclerView1.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView2.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView3.setLayoutManager(new GridLayoutManager(mContext, 4));


        adapter1 = getAdapter(items1);
        adapter2 = getAdapter(items2);
        adapter3 = getAdapter(items3);

        mRecyclerView1.setAdapter(adapter1);
        mRecyclerView2.setAdapter(adapter2);
        mRecyclerView3.setAdapter(adapter3);

        // Closing an open popup first lets showAsDropDown attach again under the new anchor. That
        // dismissal also fires onCancel on the listener that was just set.
        if (isShowing()) {
            dismiss();
        }
        showAsDropDown(v);
    }


    /**
     * Builds a grid adapter whose cells toggle on their own, which gives multi-select. The list
     * passed in is the one that gets changed.
     */
    private BaseRecyclerAdapter getAdapter(List<MainBean> mDataList) {
        BaseRecyclerAdapter<MainBean> adapter =
                new BaseRecyclerAdapter<MainBean>(mDataList, R.layout.item_rv_customer_drop_select) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, MainBean bean, int position) {
                        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
                        holder.text(R.id.tv_name, bean.value);
                        // Copies isSelect into the view's selected state, so the cell can be drawn
                        // as chosen.
                        if (bean.isSelect) {
                            tv_name.setSelected(true);
                        } else {
                            tv_name.setSelected(false);
                        }
                        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips only the tapped entry, so tapping an option twice leaves
                                // it unselected. The position is the one captured at bind time.
                                // notifyDataSetChanged rebinds all cells, which keeps it current.
                                mDataList.get(position).isSelect = !mDataList.get(position).isSelect;
                                notifyDataSetChanged();
                            }
                        });
                    }
                };
        return adapter;
    }


    /**
     * Fires on every dismissal. That includes the ones caused by the confirm and reset buttons and
     * by show() closing an open popup.
     */
    @Override
    public void onDismiss() {
        if (onItemSelectListener != null) {
            onItemSelectListener.onCancel();
        }
    }


    private OnItemSelectListener onItemSelectListener = null;

    public interface OnItemSelectListener {
        void onSelect(List<MainBean> items1, List<MainBean> items2, List<MainBean> items3, String startAssert, String endAssert);

        void onCancel();
    }


    /**
     * Fetched again on each hideKeyboard call.
     */
    private InputMethodManager manager;

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Hides only when the activity has not asked for a hidden keyboard and a view of this
        // focusable popup, whose window holds the keyboard, has the focus.
        manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mContext.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (rootView.findFocus() != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
                manager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 监听页面
     */
    public void updateKeyBoard(View view) {
        // Walks the view tree depth-first and gives each view a touch listener. It replaces any
        // touch listener set earlier. Both listeners return false, so taps, clicks and text
        // selection still reach the view.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    return false;
                }
            });
        } else
        view.setOnTouchListener(new View.OnTouchListener() {
            // Vertical position of the last ACTION_DOWN. Each EditText gets its own listener, so
            // each keeps its own value.
            float y = 0;
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = e.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only a drag of more than 5 pixels hides the keyboard, so a tap into a
                        // field to type keeps it open. For example, a down at y=100 then a move to
                        // 104 keeps it, while a move to 107 hides it.
                        if (Math.abs(y - e.getY()) > 5) {
                            //处理上下拖动的事件
                            hideKeyboard();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
        // EditText is not a ViewGroup, so the recursion stops at the fields and at other leaf
        // views.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                updateKeyBoard(innerView);
            }
        }
    }

}
