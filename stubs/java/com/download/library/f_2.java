// Stand-in for the Downloader's DownloadImpl: with(context) starts a download task.
package com.download.library;

import android.content.Context;

public final class f_2 {
    public static t q(Context context) {
        return new t();
    }
}
