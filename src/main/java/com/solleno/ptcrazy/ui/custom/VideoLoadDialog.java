package com.solleno.ptcrazy.ui.custom;

import android.content.Context;

/**
 * The wait while a rewarded video loads.
 */
public class VideoLoadDialog extends LoadDialog {
    public VideoLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
