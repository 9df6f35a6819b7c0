// Stand-in for SPlayer's PlayerListener.
package com.alex.voice.d;

public interface b {
    void LoadSuccess(com.alex.voice.f.b player);

    void Loading(com.alex.voice.f.b player, int progress);

    void onCompletion(com.alex.voice.f.b player);

    void onError(Exception e);
}
