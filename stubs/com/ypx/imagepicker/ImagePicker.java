// Stand-in for the ypx image picker (com.ypx.imagepicker), which no registry serves: takes a photo
// with the platform camera or picks media with the platform picker, through
// activity.ImagePickerProxyActivity, and hands the files to the listener.
package com.ypx.imagepicker;

import android.app.Activity;

import com.ypx.imagepicker.activity.ImagePickerProxyActivity;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {

    /** The photo goes to <external cache>/<imageName>.jpg; with isCopyInDCIM also into DCIM. */
    public static void takePhoto(Activity activity, String imageName, boolean isCopyInDCIM,
                                 OnImagePickCompleteListener listener) {
        ImagePickerProxyActivity.takePhoto(activity, imageName, isCopyInDCIM, listener);
    }

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
