package com.seldanix.mobile.util;

/**
 * Base64 text to bytes (standard alphabet; line breaks allowed).
 */
public class Base64 {
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
