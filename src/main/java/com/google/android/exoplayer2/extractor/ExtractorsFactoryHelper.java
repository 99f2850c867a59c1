package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

/** Static helpers for the {@link ExtractorsFactory} interface. */
public abstract class ExtractorsFactoryHelper {

    static Extractor[] emptyExtractors() {
        return new Extractor[0];
    }

    /**
     * uri and map are ignored; this returns whatever the no-argument createExtractors gives.
     */
    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }

    // Reads a static field so that the ExtractorsFactory interface gets initialized.
    public static void triggerInterfaceInit() {
        ExtractorsFactory factory = ExtractorsFactory.EMPTY;
    }
}
