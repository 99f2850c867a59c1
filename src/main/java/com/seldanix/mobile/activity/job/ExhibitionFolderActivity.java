/*
 * Hosts three panels in one container, a calendar with a list and two web pages, and swaps between
 * them when a radio button in the group is checked. Panels are BaseTokerView subclasses, built by
 * reflection on first use and cached by simple class name, so each is created once and then
 * reused. changeUI pauses the current panel, puts the target's root view into fl_container and
 * resumes the target. mCurrent stops the listener from re-showing the tab already shown, and tab
 * tells ShareView whether to reload its page or load it afresh.
 */
package com.seldanix.mobile.activity.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.seldanix.mobile.R;
import com.seldanix.mobile.activity.job.tokerview.BaseTokerView;
import com.seldanix.mobile.activity.job.tokerview.CalendarsView;
import com.seldanix.mobile.activity.job.tokerview.InviteView;
import com.seldanix.mobile.activity.job.tokerview.ShareView;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.util.BaseTitle;
import com.seldanix.mobile.util.StringUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedList;

public class ExhibitionFolderActivity extends BaseActivity {

    @Bind(R.id.fl_container)
    FrameLayout fl_container;
    @Bind(R.id.folder_rg)
    RadioGroup folder_rg;
    @Bind(R.id.base_title)
    BaseTitle mBaseTitle;
    @Bind(R.id.folder_rb1)
    RadioButton folder_rb1;
    @Bind(R.id.folder_rb2)
    RadioButton folder_rb2;
    @Bind(R.id.folder_rb3)
    RadioButton folder_rb3;
    /**
     * Panel instances keyed by getSimpleName(), so two panel classes with the same simple name
     * would share one entry.
     */
    public HashMap<String, BaseTokerView> caucheHolder = new HashMap<>();
    /**
     * The panel now in fl_container; changeUI pauses it before switching and is null only before
     * the first successful switch.
     */
    BaseTokerView currentHolder;
    BaseTokerView targetHolder;
    /**
     * Simple name of each panel shown, newest first; it grows by one on every successful switch,
     * repeats of the same panel included.
     */
    public LinkedList<String> listHolder = new LinkedList<>();
    private String shareUrl;
    private String operateId;
    private String qrCodeUrl;
    /**
     * The tab this instance shows. -1 means no tab is shown, which forces the next switch in the
     * listener.
     */
    public int mCurrent = -1;
    /**
     * Set to 0 when the share tab is picked through the radio group and to 3 when onResume
     * re-shows it; ShareView.onResume reloads instead of loading only when this is 3.
     */
    public int tab = 0;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_exhibition_folder);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This leaves mCurrent at -1, so a later check of the first button through the listener
        // switches to the same cached panel again.
        changeUI(CalendarsView.class);
    }

    @Override
    protected void setListener() {
        mBaseTitle.bindLeftImageClick((View view) -> finish());
        // Reset so that the first setChecked below passes the listener's mCurrent check whatever
        // tab was recorded before.
        mCurrent = -1;
        folder_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // Bolds the checked button and sets every other RadioButton child to normal
                    // weight; children that are not RadioButtons are skipped.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (group.getChildAt(i) instanceof RadioButton) {
                            RadioButton radioButton = (RadioButton) group.getChildAt(i);
                            if (checkedId == group.getChildAt(i).getId()) {
                                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            } else {
                                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (checkedId) {
                    case R.id.folder_rb1:
                        if (mCurrent != 0) {
                            mCurrent = 0;
                            changeUI(CalendarsView.class);
                        }
                        break;
                    case R.id.folder_rb2:
                        if (mCurrent != 1) {
                            mCurrent = 1;
                            changeUI(InviteView.class);
                        }
                        break;
                    case R.id.folder_rb3:
                        if (mCurrent != 2) {
                            mCurrent = 2;
                            // Marks a switch made from the tabs, so ShareView.onResume loads its
                            // start address rather than reloading.
                            tab = 0;
                            changeUI(ShareView.class);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        // Picks the starting tab from the "index" extra: "1" checks the second button, any other
        // non-empty value the third, and a missing or empty extra the first. Checking a button
        // fires the listener set above, which does the switch.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("index"))) {
            if (getIntent().getStringExtra("index").equals("1")) {
                folder_rb2.setChecked(true);
            } else {
                folder_rb3.setChecked(true);
            }
        } else {
            folder_rb1.setChecked(true);
        }
    }


    public void changeUI(Class<? extends BaseTokerView> targetClazz) {
        if (null != currentHolder) {
            currentHolder.onPause();
        }
        String clazzName = targetClazz.getSimpleName();
        try {
            // A cached panel is reused; otherwise the class needs a public constructor taking a
            // Context, or getConstructor throws and the exception is only printed after the
            // current panel was already paused.
            if (caucheHolder.containsKey(clazzName)) {
                targetHolder = caucheHolder.get(clazzName);
            } else {
                Constructor<? extends BaseTokerView> constructor = targetClazz.getConstructor(Context.class);
                targetHolder = constructor.newInstance(this);
                caucheHolder.put(clazzName, targetHolder);
            }
            // When fl_container is null nothing is shown, currentHolder is not updated and
            // listHolder is not extended, though a newly built panel is still cached.
            if (fl_container != null) {
                fl_container.removeAllViews();
                fl_container.addView(targetHolder.getRootView());
                targetHolder.onResume();

                this.currentHolder = targetHolder;
                listHolder.addFirst(clazzName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    public void setIndex(int index) {
        mCurrent = -1;
        if (index == 0) {
            folder_rb3.setChecked(true);
        } else if (index == 1) {
            folder_rb3.setChecked(true);
        } else if (index == 2) {
            folder_rb3.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        // Whenever the activity resumes with the third button checked, the share panel is shown
        // again with tab set to 3, so it reloads its current page.
        if (folder_rb3.isChecked()) {
            tab = 3;
            changeUI(ShareView.class);
        }
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {

    }
}
