package com.solleno.ptcrazy.common;

import android.content.Context;

public class Constants {
    /** Placeholder for the app's encoded key; the real one is not in the sources. */
    public static final String DES_ENCODE = "YOUR_DES_ENCODE";

    /** The server's address; the setting api.base.url points it elsewhere. */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://127.0.0.1:18089/");

    /** Decodes text with the app's native library (libJNIEncrypt). */
    public static native String decode(Context context, String text);
}
