// Stand-in for SPlayer's OnDownloadListener.
package com.alex.voice.listener;

import java.io.File;

public interface OnDownloadListener {
    void onDownloadSuccess(File file);

    void onDownloadFailed(Exception e);

    void onDownloading(int progress);
}
