package settings;

import android.content.Context;

public interface PrefsWriter {
    void setMode(Context context, int value);
    
    void release(Context context);
    
    void setAutoStart(Context context, boolean enabled);

    void setTitle(Context context, String title);

    void setVibrateEnabled(Context context, boolean enabled);
    
    /**
     * Interface fields are implicitly public static final, and callers compile these values in, so
     * changing one means recompiling those callers.
     */
    final int OPTION_A = 0;
    final int OPTION_B = 1;
    final int OPTION_C = 2;
    final int OPTION_D = 3;
    final int OPTION_E = 4;
    final int OPTION_F = 5;
    final int OPTION_G = 6;
    final int OPTION_H = 7;
    final int OPTION_I = 8;
    final int OPTION_J = 9;
    final int OPTION_K = 10;
    /**
     * OPTION_L is 12 and OPTION_M is 11, so declaration order does not follow value order; match
     * by value.
     */
    final int OPTION_L = 12;
    final int OPTION_M = 11;
    /**
     * MODE values 0 to 6 overlap the OPTION values, so an int alone cannot tell which group it
     * belongs to.
     */
    final int MODE_N = 0;
    final int MODE_O = 1;
    final int MODE_P = 2;
    final int MODE_Q = 3;
    final int MODE_R = 4;
    final int MODE_S = 5;
    final int MODE_T = 6;
    /**
     * LEVEL_U and LEVEL_V equal MODE_S and MODE_T (5 and 6), so one switch mixing these groups
     * would have duplicate case labels and not compile.
     */
    final int LEVEL_U = 5;
    final int LEVEL_V = 6;

    
    void setBeepEnabled(Context context, boolean enabled);

    void setBrightness(Context context, int value);

    void setRange(Context context, int value);

    void setContrast(Context context, int value);

    void setKeepScreenOn(Context context, boolean enabled);

    void setLoggingEnabled(Context context, boolean enabled);

    void setRetryCount(Context context, int value);

    void setDebugEnabled(Context context, boolean enabled);

    void setDelay(Context context, int value);

    void setCompressEnabled(Context context, boolean enabled);

    void setSpeed(Context context, int value);

    void setEncryptEnabled(Context context, boolean enabled);

    void setLimit(Context context, int value);

    void setNotifyEnabled(Context context, boolean enabled);

    void setThreshold(Context context, int value);

    void setSyncEnabled(Context context, boolean enabled);

    void setWindow(Context context, int value);

    void setSoundEnabled(Context context, boolean enabled);

    void setBackupEnabled(Context context, boolean enabled);

    void setInterval(Context context, int value);

    void setOffset(Context context, int value);

    void setStep(Context context, int value);

    void setCount(Context context, int value);

    void setVolume(Context context, int value);

    void setLightEnabled(Context context, boolean enabled);

    void setTimeout(Context context, int value);

    void setPriority(Context context, int value);

    void reset(Context context);

    void initialize(Context context);

    void setName(Context context, String str);

    void setLabel(Context context, String str);
    
    void setModeWithValue(Context context, int mode, int value);
    
    void setNameAndValue(Context context, String str1, String str2);

    void setTitleAndSummary(Context context, String str1, String str2);
    
    void setModeValues(Context context, int mode, int[] options);

}
