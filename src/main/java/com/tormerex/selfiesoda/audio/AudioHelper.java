/*
 * Plays two save sounds: a system key-click effect through the activity's AudioManager, and a
 * short acknowledgement tone at half the maximum volume on the music stream.
 */
package com.tormerex.selfiesoda.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The sounds of the decorate screens.
 */
public class AudioHelper {
    private final AudioManager audioManager;

    public AudioHelper(Activity activity) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The click that confirms a save.
     */
    public void onPictureSaved() {
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    public void playSaveSound() {
        // Each call builds its own ToneGenerator, and the tone plays for 200 ms.
        new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2)
                .startTone(ToneGenerator.TONE_PROP_ACK, 200);
    }
}
