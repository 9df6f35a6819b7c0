// Stand-in for SPlayer's PlayerListener.
package com.alex.voice.listener;

public interface PlayerListener {
    void LoadSuccess(com.alex.voice.player.SMediaPlayer player);

    void Loading(com.alex.voice.player.SMediaPlayer player, int progress);

    void onCompletion(com.alex.voice.player.SMediaPlayer player);

    void onError(Exception e);
}
