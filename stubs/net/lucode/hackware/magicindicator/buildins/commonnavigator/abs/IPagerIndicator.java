// Stand-in for MagicIndicator 1.6 (net.lucode.hackware.magicindicator), which no registry serves:
// the mark the CommonNavigator draws under its titles. It gets the title bounds (in the navigator's
// title row) after each layout, and the page calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
