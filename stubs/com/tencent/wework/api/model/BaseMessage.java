// Stand-in for the WeWork SDK's BaseMessage (com.tencent.wework.api.model): a request to or an
// answer from the WeWork app.
package com.tencent.wework.api.model;

public abstract class BaseMessage {
}
