// Stand-in for the ypx image picker's OnImagePickCompleteListener (com.ypx.imagepicker.data): gets
// the chosen items on the main thread (not called when the choice is cancelled).
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
