package com.solleno.ptcrazy.utils;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * The video options of the GroMore ads: muted.
 */
public class VideoOptionUtil {
    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption.Builder().setMuted(true).build();
    }
}
