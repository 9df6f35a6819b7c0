// Stand-in for SPlayer's SMediaPlayer: the MediaPlayer handed to listeners.
package com.alex.voice.player;

import android.media.MediaPlayer;

public class SMediaPlayer extends MediaPlayer {
}
