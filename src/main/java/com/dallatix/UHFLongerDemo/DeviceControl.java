package com.dallatix.UHFLongerDemo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.syririx.bb_uhf.R;

/**
 * The demo's sounds: sound 1 is the beep played when the reader reads tags.
 */
public class DeviceControl
{
    private static SoundPool soundPool;
    private static final SparseIntArray sounds = new SparseIntArray();

    public static void init(Context context)
    {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sounds.put(1, soundPool.load(context, R.raw.scan, 1));
    }

    /** Plays the sound, repeated loop more times. */
    public static void play(int sound, int loop)
    {
        soundPool.play(sounds.get(sound), 1, 1, 0, loop, 1);
    }
}
