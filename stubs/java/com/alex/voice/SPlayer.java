// Stand-in for SPlayer: plays one URL at a time with MediaPlayer, from the download cache when present.
package com.alex.voice;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class SPlayer {
    private static Context app;
    private static SPlayer instance;
    private com.alex.voice.player.SMediaPlayer player;

    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    public static synchronized SPlayer instance() {
        if (instance == null) instance = new SPlayer();
        return instance;
    }

    // Where com.alex.voice.netWork.VoiceDownloadUtil keeps a downloaded clip.
    public static File cacheFile(String url) {
        return new File(app.getCacheDir(), "voice/" + Integer.toHexString(url.hashCode()));
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void playByUrl(String url, com.alex.voice.listener.PlayerListener listener) {
        release();
        com.alex.voice.player.SMediaPlayer p = new com.alex.voice.player.SMediaPlayer();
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

    public void pause() {
        if (player != null) player.pause();
    }

    public void release() {
        if (player != null) player.release();
        player = null;
    }
}
