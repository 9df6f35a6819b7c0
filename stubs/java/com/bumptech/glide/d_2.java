// Stand-in for Glide: with(...).asBitmap().load(url) fetches the image (OkHttp, or a local file) on a
// background thread, decodes it and delivers it on the main thread to the listener, then an ImageView or target.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.a;
import com.bumptech.glide.load.o.p;
import com.bumptech.glide.u.f_2;
import com.bumptech.glide.u.k.m;
import com.bumptech.glide.u.k.o;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class d_2 {
    private static final OkHttpClient client = new OkHttpClient();
    private String url;
    private f_2<Bitmap> listener;

    public static d_2 F(Activity activity) {
        return new d_2();
    }

    public static d_2 E(Fragment fragment) {
        return new d_2();
    }

    public d_2 l() {
        return this;
    }

    public d_2 j(String url) {
        this.url = url;
        return this;
    }

    public d_2 C(f_2<Bitmap> listener) {
        this.listener = listener;
        return this;
    }

    public void A(ImageView view) {
        load(null, view);
    }

    public void x(m<Bitmap> target) {
        load(target, null);
    }

    private void load(m<Bitmap> target, ImageView view) {
        boolean remote = url != null && url.matches("(?i)https?://.*");
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                if (url == null || url.isEmpty()) throw new IOException("empty url");
                if (remote) {
                    try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                        bitmap = BitmapFactory.decodeStream(r.body().byteStream());
                    }
                } else {
                    String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
                    bitmap = BitmapFactory.decodeFile(path);
                }
                if (bitmap == null) throw new IOException("cannot decode " + url);
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = bitmap;
            p failure = error == null ? null : new p("Failed to load " + url, error);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure != null) {
                    if (listener != null) listener.onLoadFailed(failure, url, target, true);
                } else if (listener == null || !listener.onResourceReady(result, url, target, remote ? a.REMOTE : a.LOCAL, true)) {
                    if (view != null) view.setImageBitmap(result);
                    if (target != null) target.onResourceReady(result, null);
                }
            });
        }).start();
    }
}
