/*
 * Plays two short sounds through one SoundPool held by a lazily created singleton: a scan tone,
 * and an error tone followed by a 500 ms vibration. The constructor sets up the pool and audio
 * service, then loads both raw resources, mapping SOUND_SCAN and SOUND_ERROR to the IDs SoundPool
 * returns. The first Context passed to getInstance is kept and later ones are ignored.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.velmetia.deivice.R;

import java.util.HashMap;

public class SoundPlayer {
	private static SoundPlayer instance;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundIds;
	private AudioManager audioManager;
	private Context context;
	private static final int SOUND_SCAN = 1;
	private static final int SOUND_ERROR = 2;
	private Vibrator vibrator;

	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}

	/**
	 * 构造函数初始化
	 * @param context
	 */
	private SoundPlayer(Context context) {
		this.context = context;
		// initSound must run first, since loadSounds uses soundPool and soundIds.
		initSound();
		loadSounds();
		vibrator= (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

	}

	private void initSound() {
		//init soundpool and audiomanager
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC,0);

		soundIds = new HashMap<Integer, Integer>();
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

	}

	private void loadSound(int resId, int soundId) {
		soundIds.put(soundId, soundPool.load(context, resId, soundId));
	}

	/**
	 * Plays once (loop 0) at normal rate 1 and priority 1.
	 */
	private void playSound(int soundId) {
		float maxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		soundPool.play(soundIds.get(soundId), maxVolumn, maxVolumn, 1, 0, 1);
	}

	private void loadSounds() {
		loadSound(R.raw.scan, SOUND_SCAN);
		loadSound(R.raw.error, SOUND_ERROR);
	}

	/**
	 * 播放扫描的完成音
	 */
	public void playLaser() {
		System.out.println("*******************LASER*******************");
		playSound(SOUND_SCAN);
	}

	public void playError() {
		playSound(SOUND_ERROR);
		vibrator.vibrate(500);
	}
}
