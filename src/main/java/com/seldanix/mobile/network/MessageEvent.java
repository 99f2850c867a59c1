/*
 * Plain carrier of a message string with an optional tag; the single-argument constructor leaves
 * tag null.
 */
package com.seldanix.mobile.network;

public class MessageEvent {
    public String tag;
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String tag, String message) {
        this.message = message;
        this.tag = tag;
    }
    public MessageEvent() {
    }
}
