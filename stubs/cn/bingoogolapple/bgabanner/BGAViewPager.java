// Stand-in for BGABanner 2.2 (cn.bingoogolapple.bgabanner), which no registry serves:
// the ViewPager a BGABanner shows its pages in.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class BGAViewPager extends ViewPager {
    public BGAViewPager(Context context) {
        super(context);
    }

    public BGAViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
