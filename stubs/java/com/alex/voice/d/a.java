// Stand-in for SPlayer's OnDownloadListener.
package com.alex.voice.d;

import java.io.File;

public interface a {
    void onDownloadSuccess(File file);

    void onDownloadFailed(Exception e);

    void onDownloading(int progress);
}
