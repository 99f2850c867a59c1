package com.seldanix.mobile.util;

import android.graphics.Color;

/**
 * Search-result highlighting.
 */
public class KeyWordUtil {
    /** The app's accent colour (the focused search box border). */
    private static final int KEY_COLOR = Color.parseColor("#304169");

    /** The text with every occurrence of key coloured. */
    public static CharSequence matcherSearchTitle(String text, String key) {
        return StringUtil.changeTextContentColor(null, text, key, KEY_COLOR);
    }
}
