/*
 * Shows an introductory guide of three pages in a ViewPager, with a row of dot indicators, and
 * then leaves for the main screen or the login screen. onCreate binds the views, adjusts the
 * bottom area and calls showBootPage, which inflates one page per entry of pics. A page-change
 * listener moves the selected dot and records currentItem. dispatchTouchEvent feeds every touch to
 * a gesture detector that reads currentItem, so a long right-to-left fling on the last page ends
 * the guide. The skip view and the last page's start button end it too, all through
 * toMainActivity, which chooses the next screen by whether a saved token exists.
 */
package com.seldanix.mobile.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seldanix.mobile.R;
import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.framework.UIManager;
import com.seldanix.mobile.util.DeviceUtil;
import com.seldanix.mobile.util.StatusBarUtil;
import com.seldanix.mobile.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuidActivity extends Activity {
    @Bind(R.id.rv_indicator)
    RecyclerView rv_indicator;
    @Bind(R.id.bootViewPager)
    ViewPager bootViewPager;
    @Bind(R.id.view_bottom)
    View view_bottom;

    /**
     * Index of the page last selected. onPageSelected writes it and the fling handler reads it.
     * Its start value 0 matches setCurrentItem(0) in showBootPage.
     */
    private int currentItem = 0;
    private List<View> allViews;
    /**
     * Receives every touch event before the child views do, through dispatchTouchEvent.
     */
    private GestureDetector gestureDetector;//从右想左滑动手势
    /**
     * Minimum horizontal travel in pixels for a fling to count, an eighth of the screen width: on
     * a display 1080 pixels wide this is 1080 / 8 = 135.
     */
    private int flaggingWidth;

    /**
     * pics.length sets the page count, and showBootPage indexes bgPics and all three text arrays
     * with the same i, so each array needs at least that many entries.
     */
    private int[] pics= {R.mipmap.bg_guid1,R.mipmap.bg_guid2,R.mipmap.bg_guid3};
    private int[] bgPics= {R.mipmap.bg_guid_bg1,R.mipmap.bg_guid_bg1,R.mipmap.bg_guid_bg1};
    private String[] txtStrs1= {"轻便","营销","客户"};
    private String[] txtStrs2= {"办公","拓客","管理"};
    private String[] txtStrs3= {
             "外出拜访一身轻，随时随地微办公",
            "海量素材任君选，线索聚焦助展业",
            "多维数据看客户，精细管理做服务"};

    /**
     * Created in showBootPage and updated from the pager's page-change listener.
     */
    IndicatorAdapter indicatorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws once window content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guid);
        // Binding comes after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageViewLight(this, null);

        gestureDetector = new GestureDetector(new GuideViewTouch());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Use the display width, so the threshold scales with the screen.
        flaggingWidth = dm.widthPixels / 8;

		try {
			// On screens at least twice as tall as wide, the bottom area's layout weight is raised
			// to 1.4. Any exception here, such as a failed cast of the layout params, is ignored,
			// and the weight from the layout stays.
			if (SoftApplication.softApplication.getScreenHeight()
					/ SoftApplication.softApplication.getScreenWidth() >= 2) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_bottom
						.getLayoutParams();
				layoutParams.weight = 1.4f;
				view_bottom.setLayoutParams(layoutParams);
			}
		} catch (Exception e) {
		}

        // Lets the user skip the guide from any page.
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMainActivity();
            }
        });

        // Runs last because it needs the bound pager and indicator views.
        showBootPage();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Every call sets fontScale to 1 before the Resources are returned, so the system font-size
     * setting does not scale this screen's text.
     */
    @Override
    public Resources getResources() {

        Resources res = super.getResources();
        res.getConfiguration().fontScale = 1;
        res.updateConfiguration(null, null);
        return res;
    }

    /**
     * Builds one page view per pics entry and fills it from the parallel arrays. It then connects
     * the pager, the indicator row and the listener that keeps them in step.
     */
    public void showBootPage() {
        allViews = new ArrayList<View>();
        View view = null;
        for (int i = 0; i < pics.length; i++) {
            view = View.inflate(this, R.layout.view_guidpage, null);
            ImageView iv_guid= view.findViewById(R.id.iv_guid);
            ImageView iv_guid_bg= view.findViewById(R.id.iv_guid_bg);
            TextView tv_txt1 = view.findViewById(R.id.tv_txt1);
            TextView tv_txt2 = view.findViewById(R.id.tv_txt2);
            TextView tv_start = view.findViewById(R.id.tv_start);
            TextView tv_guid_txt = view.findViewById(R.id.tv_guid_txt);
            // Only the last page shows the start button. INVISIBLE rather than GONE keeps its
            // space, so every page has the same layout.
            tv_start.setVisibility(i == pics.length - 1 ? View.VISIBLE : View.INVISIBLE);
            tv_txt1.setText(txtStrs1[i]);
            tv_txt2.setText(txtStrs2[i]);
            tv_guid_txt.setText(txtStrs3[i]);
            iv_guid.setImageResource(pics[i]);
            iv_guid_bg.setImageResource(bgPics[i]);
            // Copies i into a final local so the anonymous listener can capture it.
            final int finalI = i;
            tv_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is hidden on the other pages, and this check also limits the exit
                    // to the last page's button.
                    if (finalI == pics.length - 1) {
                        toMainActivity();
                    }
                }
            });
            allViews.add(view);
        }
        // The adapter shares the same allViews list, so page i is allViews.get(i).
        bootViewPager.setAdapter(new BootPageAdapter(allViews));
        rv_indicator.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One dot per page.
        indicatorAdapter = new IndicatorAdapter(allViews.size());
        rv_indicator.setAdapter(indicatorAdapter);
        // With three pages, a limit of 3 keeps every page's view attached while the user swipes.
        bootViewPager.setOffscreenPageLimit(3);
        bootViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // If setPosition throws, for example on a size of zero, the exception is
                    // printed and currentItem keeps its old value.
                    indicatorAdapter.setPosition(position);
                    currentItem = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // currentItem and the indicator's currentPosition both start at 0 already, so they match
        // this first page without waiting for a callback.
        bootViewPager.setCurrentItem(0);
    }

    /**
     * Detects the fling that leaves the guide. It acts only while the last page is shown.
     */
    private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            //判断是否是从右到左的滑动
            if (currentItem == pics.length - 1) {
                // The move must be mainly horizontal and cover at least flaggingWidth in either
                // direction. For example, with a width of 1080, going from x=900 to x=700 gives
                // 200 ≥ 135, which counts as a right-to-left fling.
                if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())
                        && (e1.getX() - e2.getX() <= -flaggingWidth || e1.getX() - e2.getX() >= flaggingWidth)) {

                    if (e1.getX() - e2.getX() >= flaggingWidth) {
                        toMainActivity();
                        return true;
                    } else if (e1.getX() - e2.getX() <= -flaggingWidth) {
                        // A left-to-right fling is not consumed, so the pager can still page back.
                        return false;
                    }

                }
            }
            return false;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // When the detector consumes a gesture, the event is turned into ACTION_CANCEL before
        // normal dispatch. Child views such as the pager then abandon the gesture instead of
        // acting on it.
        if (gestureDetector.onTouchEvent(ev))
            ev.setAction(MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 页卡内容
     */
    public class BootPageAdapter extends PagerAdapter {
        /**
         * The same list that showBootPage fills, indexed by page position.
         */
        private List<View> allView;

        public BootPageAdapter(List<View> allViews) {
            this.allView = allViews;
        }

        @Override
        public int getCount() {
            return allView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view itself, so identity comparison is enough.
            return view == object;
        }

        /**
         * Attaches the prebuilt view for this position and returns that view as its key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(allView.get(position), 0);
            return allView.get(position);
        }

        /**
         * Detaches the view by position; the view stays in the list for reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(allView.get(position));
        }
    }


    /**
     * Draws one dot per page and marks the dot at currentPosition as selected.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        int currentPosition = 0;

        public IndicatorAdapter(int size) {
            this.size = size;
        }

        /**
         * 设置当前小圆点的位置
         */
        public void setPosition(int position) {
            // The modulo keeps the index in the range 0 to size-1: position 4 with size 3 gives 1.
            // notifyDataSetChanged rebinds every dot so the old selection clears.
            this.currentPosition = position % size;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each dot is a bare ImageView with a 6dp margin on the left and right.
            ImageView bannerPoint = new ImageView(GuidActivity.this);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DeviceUtil.dip2px(GuidActivity.this, 6), 0, DeviceUtil.dip2px(GuidActivity.this, 6), 0);
            bannerPoint.setLayoutParams(lp);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed.
            return new RecyclerView.ViewHolder(bannerPoint) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageView bannerPoint = (ImageView) holder.itemView;
            // The selector drawable's image depends on the selected state set on the next line.
            bannerPoint.setImageResource(R.drawable.selector_guid_indicator);
            bannerPoint.setSelected(currentPosition == position);
        }

        @Override
        public int getItemCount() {
            return size;
        }

        /**
         * Field initializers run before the constructor body, so the size passed to the
         * constructor replaces this 0.
         */
        public int size = 0;
    }

    /**
     * Records that the guide was shown, opens the next screen and closes the guide.
     */
    private void toMainActivity() {
        // Stores "GUIDINFO" followed by the app's version name under the GUIDINFO key.
        SoftApplication.softApplication.sp.putString("GUIDINFO", "GUIDINFO" + DeviceUtil.getVersionName(this));
        // A non-empty saved token leads to the main screen; otherwise the login screen opens.
        if (StringUtil.isNotEmpty(SoftApplication.softApplication.sp.getString("TOKEN"))) {
            UIManager.turnToAct(GuidActivity.this, MainActivity.class);
        } else {
            UIManager.turnToAct(GuidActivity.this, LoginActivity.class);
        }
        // finish removes the guide, so back cannot return to it.
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed at dispatch, so the guide cannot be left with back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            return true;

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
