// Stand-in for the Downloader's DownloadImpl: with(context) starts a download task.
package com.download.library;

import android.content.Context;

public final class DownloadImpl {
    public static Extra with(Context context) {
        return new Extra();
    }
}
