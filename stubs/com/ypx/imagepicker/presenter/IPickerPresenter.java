// Stand-in for the ypx image picker's IPickerPresenter (com.ypx.imagepicker.presenter): the app's
// image loading for picker views and its way of telling the user something (used by this stand-in
// when too many items were chosen or no camera or picker app is there).
package com.ypx.imagepicker.presenter;

import android.content.Context;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

public interface IPickerPresenter {
    void displayImage(View view, ImageItem item, int size, boolean fullSize);

    void tip(Context context, String msg);
}
