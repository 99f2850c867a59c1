// Stand-in for the push SDK's XGPushClickedResult (com.tencent.android.tpush): a click on or a
// removal of a notification the service showed (this stand-in service shows none).
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final int actionType;
    private final String customContent;

    public XGPushClickedResult(int actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public int getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
