package com.seldanix.mobile.widget.drag;

/**
 * <p>
 * When a dragAdapter with the interface is binded to DragGridView, the item of it can be draged and sorted by user.
 * </p>
 *
 */
public interface DragAdapterInterface {

    /**
     * Implementations should move the item at startPosition to newPosition.
     */
    public void reOrder(int startPosition, int newPosition);

}
