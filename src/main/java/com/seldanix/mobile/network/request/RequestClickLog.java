/*
 * Records a click on an object within a module, with a type that defaults to "app".
 */
package com.seldanix.mobile.network.request;

public class RequestClickLog extends BaseRequest{

    public String moduleType;
    public String objectId;
    public String content;
    public String type;

    /**
     * The three-argument form fixes type to "app"; use the four-argument form to pass any other
     * type.
     */
    public RequestClickLog(String moduleType, String objectId, String content) {
        this.moduleType = moduleType;
        this.objectId = objectId;
        this.content = content;
        this.type = "app";
    }

    public RequestClickLog(String moduleType, String objectId, String content, String type) {
        this.moduleType = moduleType;
        this.objectId = objectId;
        this.content = content;
        this.type = type;
    }
}
