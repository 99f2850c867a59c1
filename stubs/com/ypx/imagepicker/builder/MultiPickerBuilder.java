// Stand-in for the ypx image picker's MultiPickerBuilder (com.ypx.imagepicker.builder): the choice
// goes to the platform picker, so only the count and the media types matter; the other settings
// (grid, preview, original, video length, ...) belong to a picker screen this stand-in does not
// have and are taken and left unused.
package com.ypx.imagepicker.builder;

import android.app.Activity;

import com.ypx.imagepicker.activity.ImagePickerProxyActivity;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private int maxCount = 1;
    private Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Offers the given types only. */
    public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
        mimeTypes = EnumSet.noneOf(MimeType.class);
        mimeTypes.addAll(types);
        return this;
    }

    /** Leaves the given types out. */
    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        mimeTypes.removeAll(Arrays.asList(types));
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    public MultiPickerBuilder setPreviewVideo(boolean previewVideo) {
        return this;
    }

    public MultiPickerBuilder setVideoSinglePick(boolean videoSinglePick) {
        return this;
    }

    public MultiPickerBuilder setMaxVideoDuration(long ms) {
        return this;
    }

    public MultiPickerBuilder setMinVideoDuration(long ms) {
        return this;
    }

    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean b) {
        return this;
    }

    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean b) {
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean b) {
        return this;
    }

    public MultiPickerBuilder setDefaultOriginal(boolean b) {
        return this;
    }

    public MultiPickerBuilder setSelectMode(int mode) {
        return this;
    }

    public MultiPickerBuilder setLastImageList(List<ImageItem> items) {
        return this;
    }

    public MultiPickerBuilder setShieldList(List<ImageItem> items) {
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        List<String> types = new ArrayList<>();
        for (MimeType t : mimeTypes) types.add(t.getMimeTypeName());
        ImagePickerProxyActivity.pick(activity, types.toArray(new String[0]), maxCount, presenter, listener);
    }
}
