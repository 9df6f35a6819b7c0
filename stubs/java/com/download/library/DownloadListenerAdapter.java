// Stand-in for the Downloader's DownloadListenerAdapter: callbacks arrive on the main thread.
package com.download.library;

import android.net.Uri;

public abstract class DownloadListenerAdapter {
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength, Extra task) {
    }

    public void onProgress(String url, long downloaded, long totalSize, long usedTime) {
    }

    public boolean onResult(Throwable throwable, Uri path, String url, Extra task) {
        return false;
    }
}
