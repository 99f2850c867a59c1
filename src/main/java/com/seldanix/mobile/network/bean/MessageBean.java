/*
 * Holds one message as three strings, extras, content and _j_msgid, set together by its sole
 * constructor; extras is kept as raw text.
 */
package com.seldanix.mobile.network.bean;

import java.io.Serializable;

/**
 * 消息类
 */
public class MessageBean implements Serializable {

    public String extras;

    public String content;

    public String _j_msgid;

    public MessageBean(String extras, String content, String _j_msgid) {
        this.extras = extras;
        this.content = content;
        this._j_msgid = _j_msgid;
    }

}
