/*
 * Declares setters that each take an Android Context and change scanner behaviour. They cover
 * enabling functions and keys, scan start, stop and timing, output text such as prefix, suffix,
 * trimming and filtered characters, sounds and vibration, result broadcasts, and UHF power and
 * mode. The int constants supply values for the int parameters, though the declarations do not tie
 * each group to a particular method.
 */
package settings;

import android.content.Context;

public interface PrefsWriter {
    void enableFunction(Context context, int function);
    
    void resetConfig(Context context);
    
    void enableTab(Context context, boolean tab);

    void setPrefix(Context context, String prefix);

    void setFailureSound(Context context, boolean failureSound);
    
    /**
     * Interface fields are implicitly public static final, so each of these is a compile-time
     * constant shared by every implementer.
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
     * OPTION_L holds 12 and OPTION_M holds 11, so past OPTION_K the letter order and the value
     * order differ.
     */
    final int OPTION_L = 12;
    final int OPTION_M = 11;
    /**
     * MODE values 0 to 6 overlap OPTION values 0 to 6, so a bare int does not show which group it
     * came from.
     */
    final int MODE_N = 0;
    final int MODE_O = 1;
    final int MODE_P = 2;
    final int MODE_Q = 3;
    final int MODE_R = 4;
    final int MODE_S = 5;
    final int MODE_T = 6;
    /**
     * LEVEL_U and LEVEL_V hold the same values as MODE_S and MODE_T.
     */
    final int LEVEL_U = 5;
    final int LEVEL_V = 6;

    
    void enableEnter(Context context, boolean enter);

    void stopScan(Context context, int function);

    void setContinuousScanInterval(Context context, int intervalTime);

    void setOutputMode(Context context, int mode);

    void setContinuousScanRfid(Context context, boolean isContinuous);

    void setContinuousScan(Context context, boolean isContinuous);

    void setRfidFormat(Context context, int format);

    void setScanFailureBroadcast(Context context, boolean enable);

    /**
     * num is a count, and trimRight takes the same kind of count for the other end.
     */
    void trimLeft(Context context, int num);

    void setRemoveGroupSeparator(Context context, boolean disable);

    void trimRight(Context context, int num);

    void setReleaseScan(Context context, boolean enable);

    void setTimeout(Context context, int time);

    void setAuxiliaryLight(Context context, boolean enable);

    void setContinuousScanIntervalRfid(Context context, int intervalTime);

    void setBarcodeNotRepeat(Context context, boolean enable);

    void setContinuousScanTimeoutRfid(Context context, int timeOut);

    void setSuccessSound(Context context, boolean successSound);

    void blockScanKey(Context context, boolean enable);

    void setUhfPower(Context context, int power);

    void setContinuousScanTimeout(Context context, int timeOut);

    void setUhfMode(Context context, int mode);

    void setBarcodeContinuousMode(Context context, int mode);

    void disableFunction(Context context, int function);

    void setVibrate(Context context, boolean vibrate);

    void startScan(Context context, int function);

    void setBarcodeFormat(Context context, int format);

    void close(Context context);

    void open(Context context);

    void setSuffix(Context context, String suffix);

    void setFilterChars(Context context, String chars);
    
    void setZebraParam(Context context, int paramId, int paramValue);
    
    /**
     * Takes the broadcast action name and a separate data string, and the Rfid variant below has
     * the same shape.
     */
    void setScanResultBroadcast(Context context, String resultAction, String data);

    void setScanResultBroadcastRfid(Context context, String resultAction, String data);
    
    /**
     * Takes an array of key codes together with a type, so one call can assign several keys.
     */
    void setScanKey(Context context, int type, int[] scanKeys);

}
