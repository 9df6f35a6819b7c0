// Stand-in for SPlayer's VoiceDownloadUtil: downloads a clip to the cache with OkHttp on a background
// thread and reports on the main thread.
package com.alex.voice.netWork;

import android.os.Handler;
import android.os.Looper;

import com.alex.voice.SPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class VoiceDownloadUtil {
    private static final VoiceDownloadUtil instance = new VoiceDownloadUtil();
    private final OkHttpClient client = new OkHttpClient();

    public static VoiceDownloadUtil instance() {
        return instance;
    }

    public void download(String url, com.alex.voice.listener.OnDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        File file = SPlayer.cacheFile(url);
        if (file.exists()) {
            main.post(() -> listener.onDownloadSuccess(file));
            return;
        }
        new Thread(() -> {
            File tmp = new File(file.getPath() + ".tmp");
            try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                file.getParentFile().mkdirs();
                long total = r.body().contentLength(), done = 0;
                int last = -1;
                try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last) {
                            last = percent;
                            main.post(() -> listener.onDownloading(percent));
                        }
                    }
                }
                if (!tmp.renameTo(file)) throw new IOException("cannot write " + file);
                main.post(() -> listener.onDownloadSuccess(file));
            } catch (Exception e) {
                tmp.delete();
                main.post(() -> listener.onDownloadFailed(e));
            }
        }).start();
    }
}
