// Stand-in for MagicIndicator 1.6 (net.lucode.hackware.magicindicator), which no registry serves:
// a tab title the CommonNavigator tells when it becomes selected or not, and how far a page move
// has brought it in (enterPercent 1 = fully in) or taken it out (leavePercent 1 = fully out).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
