package com.seldanix.mobile.constant;

/**
 * Server addresses: the stand-in backend on this machine.
 */
public class EnvConfig {
    public static final String BASE_URL = "http://127.0.0.1:18086/";
    public static final String FILEAPI = "http://127.0.0.1:18086/files/";
}
