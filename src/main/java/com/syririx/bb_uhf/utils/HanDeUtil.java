/*
 * Plays one loaded notification sound at the device's current music volume. initSoundPool must run
 * before play, because play reads the static context, pool and map that it sets.
 */
package com.syririx.bb_uhf.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.syririx.bb_uhf.R;

import java.util.HashMap;
import java.util.Map;

public class HanDeUtil {
    public static Context context;
    public static SoundPool sp;
    public static Map<Integer,Integer> soundMap;

    public static void initSoundPool(Context ctx){
        context=ctx;
        // Allows one stream at a time.
        sp =new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
        soundMap = new HashMap<>();
        soundMap.put(1,sp.load(context, R.raw.msg, 1));
    }

    public static void play(int sound,int number){
        AudioManager am=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        //返回当前AudioManager对象的最大音量值
        float maxVolume=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currentVolume=am.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Volume is current over max; for example, 7 of 15 gives about 0.47 per channel. number is
        // the loop count, and only key 1 exists in soundMap.
        sp.play(soundMap.get(sound),currentVolume/maxVolume,currentVolume/maxVolume,1,number,1f);
    }
}
