package com.dallatix.UHFLongerDemo;

import android.content.Context;

import app.util.SoundPlayer;

/**
 * The demo's sounds: sound 1 is the beep played when the reader reads tags (SoundPlayer's scan sound).
 */
public class DeviceControl
{
    private static SoundPlayer player;

    public static void init(Context context)
    {
        player = SoundPlayer.getInstance(context);
    }

    /** Plays the sound once (the callers play sound 1 with no repeat). */
    public static void play(int sound, int loop)
    {
        player.playLaser();
    }
}
