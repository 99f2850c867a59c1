/*
 * Callback through which a loop view reports a selected item index.
 */
package com.seldanix.mobile.widget.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
