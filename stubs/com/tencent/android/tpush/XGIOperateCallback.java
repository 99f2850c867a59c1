// Stand-in for the push SDK's XGIOperateCallback (com.tencent.android.tpush): the outcome of a
// register or account call, on the main thread.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
