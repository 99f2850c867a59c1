// Stand-in for the push SDK's XGPushShowedResult (com.tencent.android.tpush): a notification the
// service showed. This stand-in service shows none, so it never reports one.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
