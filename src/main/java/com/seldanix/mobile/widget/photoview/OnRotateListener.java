/*
 * Callback receiving a rotation angle in degrees and its focus point.
 */
package com.seldanix.mobile.widget.photoview;

interface OnRotateListener {
    void onRotate(float degrees, float focusX, float focusY);
}
