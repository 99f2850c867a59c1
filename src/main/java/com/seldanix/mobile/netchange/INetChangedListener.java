/*
 * Callback contract that is handed an old and a new boolean status each time it is notified.
 */
package com.seldanix.mobile.netchange;

public interface INetChangedListener {
    void onNetChanged(boolean oldStatus, boolean newStatus);
}
