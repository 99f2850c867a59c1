/*
 * Feedback with a title, content and an optional image list; the two-argument constructor leaves
 * imageList null.
 */
package com.seldanix.mobile.network.request;

import java.util.List;

public class RequestFeedBack extends BaseRequest {

    public String title;
    public String content;
    public List<String> imageList;

    /**
     * Parameters come title first, then content.
     */
    public RequestFeedBack(String title, String content, List<String> imageList) {
        this.content = content;
        this.title = title;
        this.imageList = imageList;
    }

    public RequestFeedBack(String title, String content) {
        this.content = content;
        this.title = title;
    }
}
