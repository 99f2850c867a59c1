// Stand-in for the WeWork SDK's IWWAPIEventHandler (com.tencent.wework.api): gets the WeWork app's
// answer, on the main thread.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
