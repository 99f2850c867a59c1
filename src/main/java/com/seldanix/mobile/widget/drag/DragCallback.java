package com.seldanix.mobile.widget.drag;

public interface DragCallback {

    /**
     * provide an listener when drag start or end.
     */
    void startDrag(int realOldPosition);

    /**
     * Receives the position the dragged item ends at after release.
     */
    void endDrag(int newPosition);

}
