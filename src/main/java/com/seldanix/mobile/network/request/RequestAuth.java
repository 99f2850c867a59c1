/*
 * Carries an image together with an idCardSide value; the constructor takes the side first, then
 * the image.
 */
package com.seldanix.mobile.network.request;

public class RequestAuth extends BaseRequest {
    public String image;
    public String idCardSide;

    public RequestAuth(String idCardSide, String image) {
        this.idCardSide = idCardSide;
        this.image = image;
    }
}
