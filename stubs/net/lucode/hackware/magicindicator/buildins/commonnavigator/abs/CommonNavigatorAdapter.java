// Stand-in for MagicIndicator 1.6 (net.lucode.hackware.magicindicator), which no registry serves:
// what the app subclasses to give the CommonNavigator its titles and indicator. Each title view
// must be a View; a tap on it is handled by the listener the app sets inside getTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
