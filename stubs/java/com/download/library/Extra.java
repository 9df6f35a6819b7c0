// Stand-in for the Downloader's request and its task (the Extra that callbacks get): url, quickProgress, target, enqueue.
// Downloads with OkHttp on a background thread; progress (when asked for) about twice a second.
package com.download.library;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Extra {
    private static final OkHttpClient client = new OkHttpClient();
    private String url;
    private File file;
    private boolean progress;

    Extra() {
    }

    public Extra url(String url) {
        this.url = url;
        return this;
    }

    public Extra quickProgress() {
        progress = true;
        return this;
    }

    public Extra target(File file) {
        this.file = file;
        return this;
    }

    public void enqueue(DownloadListenerAdapter listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Throwable error = null;
            long start = System.currentTimeMillis();
            try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                ResponseBody body = r.body();
                long total = body.contentLength();
                String agent = r.networkResponse() == null ? null : r.networkResponse().request().header("User-Agent");
                String mime = body.contentType() == null ? null : body.contentType().toString();
                String disposition = r.header("Content-Disposition");
                main.post(() -> listener.onStart(url, agent, disposition, mime, total, this));
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0, lastReport = start;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        long now = System.currentTimeMillis();
                        if (progress && now - lastReport >= 500) {
                            lastReport = now;
                            long d = done;
                            main.post(() -> listener.onProgress(url, d, total, now - start));
                        }
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            Throwable result = error;
            main.post(() -> listener.onResult(result, Uri.fromFile(file), url, this));
        }).start();
    }
}
