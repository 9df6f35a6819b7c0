// Stand-in for SPlayer's SMediaPlayer: the MediaPlayer handed to listeners.
package com.alex.voice.f;

import android.media.MediaPlayer;

public class b extends MediaPlayer {
}
