/*
 * Loads short sounds into a SoundPool under caller-chosen indexes and plays them at full volume
 * unless disabled. pool and context are set only by initSounds, so it must run before addSound or
 * playSound.
 */
package com.HarokoEngine.Sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/** Short sound effects, loaded into a SoundPool by index and played unless sound is disabled. */
public class SoundManager {
    private final SparseIntArray soundIds = new SparseIntArray();
    private SoundPool pool;
    private Context context;
    private boolean enabled = true;

    public void initSounds(Context context) {
        this.context = context;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most four streams play at once.
        pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
    }

    public void addSound(int index, int rawResId) {
        soundIds.put(index, pool.load(context, rawResId, 1));
    }

    public void playSound(int index) {
        // An index never added reads as 0 from the SparseIntArray. Each sound plays once, at
        // priority 1 and normal rate.
        if (enabled) pool.play(soundIds.get(index), 1f, 1f, 1, 0, 1f);
    }

    public void enableSound(boolean enabled) {
        this.enabled = enabled;
    }
}
