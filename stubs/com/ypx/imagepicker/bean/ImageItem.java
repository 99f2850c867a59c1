// Stand-in for the ypx image picker's ImageItem (com.ypx.imagepicker.bean): one picked or taken
// image or video, as a local file path.
package com.ypx.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
