// Stand-in for BGABanner 2.2 (cn.bingoogolapple.bgabanner.BGABanner), which no registry serves:
// a RelativeLayout holding a BGAViewPager. setData inflates one page per model from the given layout,
// the Adapter fills each page, a tip text (if tips are given) shows the current page's tip, and with
// auto-play on and two or more pages a main-looper Handler turns the page every interval (from the
// last page back to the first). A touch pauses auto-play until it ends.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {
    /** Fills the page view inflated for one model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    private final BGAViewPager viewPager;
    private final TextView tipView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Adapter adapter;
    private int layoutResId;
    private List<?> models = new ArrayList<>();
    private List<String> tips = new ArrayList<>();
    private boolean autoPlayAble = true;
    private int autoPlayInterval = 3000;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = models.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, autoPlayInterval);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to RelativeLayout, so this stub reads none of the library's own banner_
     * attributes (auto-play, interval, indicator points and their styling), and any such settings
     * in a layout have no effect here.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BGAViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This stub draws only the tip text below the pages; the row of indicator points that the
        // library shows has no counterpart here.
        tipView = new TextView(context);
        tipView.setTextColor(0xFFFFFFFF);
        tipView.setBackgroundColor(0x44000000);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        tipView.setPadding(pad * 2, pad, pad * 2, pad);
        tipView.setVisibility(GONE);
        LayoutParams tipLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(tipView, tipLp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showTip(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        updateAutoPlay();
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
        updateAutoPlay();
    }

    /** Shows one page per model, inflated from layoutResId and filled by the Adapter; a null list shows none. */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        this.layoutResId = layoutResId;
        this.models = models == null ? new ArrayList<>() : models;
        this.tips = tips == null ? new ArrayList<String>() : tips;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BGABanner.this.models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(getContext()).inflate(BGABanner.this.layoutResId, container, false);
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, page, BGABanner.this.models.get(position), position);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showTip(0);
        updateAutoPlay();
    }

    public BGAViewPager getViewPager() {
        return viewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private void showTip(int position) {
        boolean has = position < tips.size() && tips.get(position) != null;
        tipView.setVisibility(has ? VISIBLE : GONE);
        tipView.setText(has ? tips.get(position) : "");
    }

    /** (Re)starts the auto-play timer when it should run, else stops it. */
    private void updateAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (autoPlayAble && models.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            updateAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
