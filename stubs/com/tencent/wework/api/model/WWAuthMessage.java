// Stand-in for the WeWork SDK's WWAuthMessage (com.tencent.wework.api.model): the sign-in request
// and the WeWork app's answer (errCode 0 with an auth code, 1 cancelled, -1 failed).
package com.tencent.wework.api.model;

public class WWAuthMessage {

    public static class Req extends BaseMessage {
        public String sch;
        public String appId;
        public String agentId;
        public String state;
    }

    public static class Resp extends BaseMessage {
        public int errCode;
        public String code;
    }
}
