// Stand-in for SPlayer: plays one URL at a time with MediaPlayer, from the download cache when present.
package com.alex.voice;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class b {
    private static Context app;
    private static b instance;
    private com.alex.voice.f.b player;

    public static void e(Context context) {
        app = context.getApplicationContext();
    }

    public static synchronized b f() {
        if (instance == null) instance = new b();
        return instance;
    }

    // Where com.alex.voice.e.a keeps a downloaded clip.
    public static File cacheFile(String url) {
        return new File(app.getCacheDir(), "voice/" + Integer.toHexString(url.hashCode()));
    }

    public boolean g() {
        return player != null && player.isPlaying();
    }

    public void j(String url, com.alex.voice.d.b listener) {
        u();
        com.alex.voice.f.b p = new com.alex.voice.f.b();
        player = p;
        p.setOnPreparedListener(mp -> listener.LoadSuccess(p));
        p.setOnBufferingUpdateListener((mp, percent) -> listener.Loading(p, percent));
        p.setOnCompletionListener(mp -> listener.onCompletion(p));
        p.setOnErrorListener((mp, what, extra) -> {
            listener.onError(new Exception("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        File cached = cacheFile(url);
        try {
            p.setDataSource(cached.exists() ? cached.getAbsolutePath() : url);
            p.prepareAsync();
        } catch (IOException | RuntimeException e) {
            listener.onError(e);
        }
    }

    public void i() {
        if (player != null) player.pause();
    }

    public void u() {
        if (player != null) player.release();
        player = null;
    }
}
