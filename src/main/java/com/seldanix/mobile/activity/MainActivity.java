/*
 * Hosts the app's five-tab main screen. Checking a radio button creates or reuses a BaseView page
 * and swaps its root view into fl_container. The static current holds the shown tab's index, and
 * each tab handler switches only when current differs. setIndex therefore resets current to -1, so
 * the handler acts even when current already equals the new tab. Pages are cached by simple class
 * name. The activity relays onResume, onPause and onActivityResult to the current page, and
 * onDestoryView as well. Back returns to the workbench tab, and from there two presses within two
 * seconds exit.
 */
package com.seldanix.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.view.CustomerView;
import com.seldanix.mobile.activity.view.Mineview;
import com.seldanix.mobile.activity.view.ProductView;
import com.seldanix.mobile.activity.view.TokerView;
import com.seldanix.mobile.activity.view.WorkbenchView;
import com.seldanix.mobile.framework.BaseActivity;
import com.seldanix.mobile.framework.BaseView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedList;

public class MainActivity extends BaseActivity {
    /**
     * Static, so its value is shared across instances. -1 means no tab is shown; 0 to 4 map to rb1
     * to rb5.
     */
    public static int current = -1;
    @Bind(R.id.rg_tabs)
    public RadioGroup rgTabs;
    @Bind(R.id.rb1)
    public RadioButton rb1;
    @Bind(R.id.rb2)
    public RadioButton rb2;
    @Bind(R.id.rb3)
    public RadioButton rb3;
    @Bind(R.id.rb4)
    public RadioButton rb4;
    @Bind(R.id.rb5)
    public RadioButton rb5;
    @Bind(R.id.fl_container)
    public FrameLayout fl_container;

    /**
     * Keyed by the page class's simple name, so each page class is built once per activity and
     * then reused.
     */
    public HashMap<String, BaseView> caucheHolder = new HashMap<>();
    /**
     * Each successful switch pushes the page key at the front, most recent first.
     */
    public LinkedList<String> listHolder = new LinkedList<>();
    BaseView currentHolder;
    BaseView targetHolder;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftApplication.mainAct.add(getContext());
        // Clears any index left in the static field, so the first check in setListener always
        // switches.
        current = -1;
    }

    @Override
    protected void setListener() {
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        if (current != 0) {
                            current = 0;
                            changeUI(TokerView.class);
                            commPoint("brs", "toker", "拓客主页");
                        }
                        break;
                    case R.id.rb2:
                        if (current != 1) {
                            current = 1;
                            changeUI(CustomerView.class);
                            MainActivity.this.commPoint("brs", "customer", "客户主页");
                        }
                        break;
                    case R.id.rb3:
                        if (current != 2) {
                            current = 2;
                            changeUI(WorkbenchView.class);
                            MainActivity.this.commPoint("brs", "workbench", "工作台主页");
                        }
                        break;
                    case R.id.rb4:
                        if (current != 3) {
                            current = 3;
                            changeUI(ProductView.class);
                            MainActivity.this.commPoint("brs", "product", "产品主页");
                        }
                        break;
                    case R.id.rb5:
                        if (current != 4) {
                            current = 4;
                            changeUI(Mineview.class);
                        }
                        break;
                }
            }
        });

        // Checking rb3 fires the listener, so the workbench page is the first one shown.
        rb3.setChecked(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent; then the workbench tab is shown.
        setIntent(intent);
        setIndex(2);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparent();
    }

    @Override
    public void onResume() {
        // When not logged in, every stored entry in sp is removed.
        if (!isLogin()) {
            sp.removeAll();
        }

        // The current page is resumed here except while first is set.
        if (currentHolder != null && !first) {
            currentHolder.onResume();
        }

        checkUpdate();

        // If current says tab 0 but rb1 is not checked, setIndex checks rb1 again so the screen
        // matches the index.
        if(current==0&&!rb1.isChecked())
        {
            setIndex(current);
        }

        checkH5Update();
        super.onResume();
    }

    /**
     * Positions outside 0 to 4 only reset current to -1 and check no button.
     */
    public void setIndex(int position) {
        current = -1;
        if (position == 0) {
            rb1.setChecked(true);
        } else if (position == 1) {
            rb2.setChecked(true);
        } else if (position == 2) {
            rb3.setChecked(true);
        } else if (position == 3) {
            rb4.setChecked(true);
        } else if (position == 4) {
            rb5.setChecked(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentHolder != null) {
            currentHolder.onPause();
        }

    }

    /**
     * Pauses the old page, then reuses the cached page or builds a new one, swaps it into the
     * container and resumes it.
     */
    public void changeUI(Class<? extends BaseView> clazz) {
        if (currentHolder != null) {
            currentHolder.onPause();
        }

        String key = clazz.getSimpleName();
        // Only the Mineview page gets the light status-bar style.
        if (key.equals("Mineview"))
            setStatusBarTransparentLight();
        else
            setStatusBarTransparent();

        try {
            // Building a new page by reflection needs a public constructor taking a Context. If
            // this throws, the exception is printed, currentHolder stays as it was, and the old
            // page has already been paused.
            if (caucheHolder.containsKey(key)) {
                targetHolder = caucheHolder.get(key);
                checkUpdate();
            } else {
                Constructor constructor = clazz.getConstructor(Context.class);
                targetHolder = (BaseView) constructor.newInstance(this);
                caucheHolder.put(key, targetHolder);
            }
            // The swap and resume happen only when the container is bound.
            if (fl_container != null) {
                fl_container.removeAllViews();
                fl_container.addView(targetHolder.getRootView());
                targetHolder.onResume();
                currentHolder = targetHolder;
                listHolder.addFirst(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        if (currentHolder != null) {
            // Only the page shown at the time of destruction receives onDestoryView.
            currentHolder.onDestoryView();
        }
        super.onDestroy();
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint.
     */
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so keys other than back are also reported as handled without reaching
        // super.
        boolean returnFlag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Only the down action is handled, so one press acts once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (current != 2) {
                        rb3.setChecked(true);
                        current = 2;
                    } else {
                        // Pressing back at 10000 ms shows the hint and stores 10000. A second
                        // press at 11500 ms is within 2000 ms and exits. A press at 12500 ms would
                        // show the hint again.
                        if ((System.currentTimeMillis() - exitTime) > 2000) {
                            showToastCustom("再按一次退出程序");
                            exitTime = System.currentTimeMillis();
                        } else {
                            // Closes every activity tracked by the application, then ends the
                            // process.
                            SoftApplication.softApplication.finishAllAct();
                            finish();
                            System.exit(0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On an exception the key falls back to the default handling.
                returnFlag = super.onKeyDown(keyCode, event);
            }
        }
        return returnFlag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentHolder != null) {
            // Forwards results to the page currently shown.
            currentHolder.onActivityResult(requestCode, resultCode, data);
        }
    }
}
