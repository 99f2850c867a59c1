package com.seldanix.mobile.network;

import com.google.gson.Gson;

/**
 * The one Gson the app uses for request bodies, responses and the JS bridge.
 */
public class GsonSingle {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
