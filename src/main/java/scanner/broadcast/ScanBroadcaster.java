/*
 * Turns each settings or control call of the PrefsWriter interface into one broadcast Intent, sent
 * through the caller's Context to whatever receiver handles these action strings. Nothing is
 * stored, read back or confirmed here, so the caller gets no sign of whether a setting took
 * effect. Every interface method follows the same path: return silently on a null Context,
 * possibly build a log message, create an Intent with a single action, attach the call's arguments
 * as named extras, and send it. The one instance from getInstance holds only the tag and debug
 * flag, which feed a log method that does nothing. Only enableFunction and disableFunction also
 * pause the calling thread after sending.
 */
package scanner.broadcast;

import android.content.Context;
import android.content.Intent;
import settings.PrefsWriter;

/**
 * Implements PrefsWriter by turning each call into one broadcast Intent for the scanner service.
 */
class ScanBroadcaster implements PrefsWriter {

    /**
     * The receiver tells requests apart only by these action strings. Changing one stops that
     * setting from reaching the receiver, because Android drops broadcasts that no registered
     * receiver matches and raises no error.
     */
    private static final String ACTION_OPEN = "com.rscja.scanner.action.OPEN_BARCODE_RFID";
    private static final String ACTION_CLOSE = "com.rscja.scanner.action.CLOSE_BARCODE_RFID";
    private static final String ACTION_ENABLE_FUNCTION = "com.rscja.scanner.action.ENABLE_FUNCTION_BARCODE_RFID";
    private static final String ACTION_DISABLE_FUNCTION = "com.rscja.scanner.action.DISABLE_FUNCTION_BARCODE_RFID";
    private static final String ACTION_START_SCAN = "com.rscja.scanner.action.START_BARCODE_RFID";
    private static final String ACTION_STOP_SCAN = "com.rscja.scanner.action.STOP_BARCODE_RFID";
    private static final String ACTION_SUCCESS_SOUND = "com.rscja.scanner.action.SUCCESS_SOUND_BARCODE_RFID";
    private static final String ACTION_FAIL_SOUND = "com.rscja.scanner.action.FAIL_SOUND_BARCODE_RFID";
    private static final String ACTION_VIBRATE = "com.rscja.scanner.action.VIBRATE_BARCODE_RFID";
    private static final String ACTION_OUTPUT_MODE = "com.rscja.scanner.action.OUTPUT_BARCODE_RFID";
    private static final String ACTION_FORMAT_BARCODE = "com.rscja.scanner.action.FORMAT_BARCODE";
    private static final String ACTION_FORMAT_RFID = "com.rscja.scanner.action.FORMAT_RFID";
    private static final String ACTION_ENABLE_ENTER = "com.rscja.scanner.action.ENABLE_ENTER_BARCODE_RFID";
    private static final String ACTION_ENABLE_TAB = "com.rscja.scanner.action.ENABLE_TAB_BARCODE_RFID";
    private static final String ACTION_PREFIX = "com.rscja.scanner.action.PREFIX_CHARACTER_BARCODE_RFID";
    private static final String ACTION_SUFFIX = "com.rscja.scanner.action.SUFFIX_CHARACTER_BARCODE_RFID";
    private static final String ACTION_TRIM_LEFT = "com.rscja.scanner.action.TRIM_LEFT_CHARACTER_BARCODE_RFID";
    private static final String ACTION_TRIM_RIGHT = "com.rscja.scanner.action.TRIM_RIGHT_CHARACTER_BARCODE_RFID";
    private static final String ACTION_TIMEOUT = "com.rscja.scanner.action.TIMEOUT_BARCODE_RFID";
    private static final String ACTION_FILTER_CHARS = "com.rscja.scanner.action.FILTER_CHARACTER_BARCODE_RFID";
    /**
     * Continuous-scan actions come in two families: these three with the combined suffix and the
     * RFID-only ones just below. Each combined setter and its RFID twin send the same extra key
     * and differ only in the action chosen here.
     */
    private static final String ACTION_CONTINUOUS_SCAN_BARCODE_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_BARCODE_RFID";
    private static final String ACTION_CONTINUOUS_SCAN_INTERVAL_BARCODE_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_INTERVAL_TIME_BARCODE_RFID";
    private static final String ACTION_CONTINUOUS_SCAN_TIMEOUT_BARCODE_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_TIMEOUT_BARCODE_RFID";
    private static final String ACTION_CONTINUOUS_SCAN_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_RFID";
    private static final String ACTION_CONTINUOUS_SCAN_INTERVAL_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_INTERVAL_TIME_RFID";
    /**
     * Sent by setUhfPower with a single int extra named "power".
     */
    private static final String ACTION_UHF_POWER = "com.rscja.scanner.action.UHF_POWER";
    private static final String ACTION_CONTINUOUS_SCAN_TIMEOUT_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_TIMEOUT_RFID";
    /**
     * Sent with no extras at all, so the action string alone carries the request.
     */
    private static final String ACTION_RESET_CONFIG = "com.rscja.scanner.action.RESET_CONFIG_BARCODE_RFID";
    /**
     * Paired with setScanKey, which is the only method that sends an int array extra.
     */
    private static final String ACTION_SCAN_KEY_CONFIG = "com.rscja.scanner.action.SCAN_KEY_CONFIG_BARCODE_RFID";
    /**
     * The failure toggle and the two result-settings actions form a group. setScanResultBroadcast
     * and setScanResultBroadcastRfid share extra names and differ only by action.
     */
    private static final String ACTION_SCAN_FAILURE = "com.rscja.scanner.action.SCAN_FAILURE_BROADCAST";
    private static final String ACTION_SCAN_RESULT = "com.rscja.scanner.action.SCAN_RESULT_BROADCAST";
    private static final String ACTION_SCAN_RESULT_RFID = "com.rscja.scanner.action.SCAN_RESULT_BROADCAST_RFID";
    private static final String ACTION_RELEASE_SCAN = "com.rscja.scanner.action.SCAN_RELEASESCAN";
    private static final String ACTION_GROUP_SEPARATOR = "com.rscja.scanner.action.SCAN_GROUPSEPARATOR";
    private static final String ACTION_AUXILIARY_LIGHT = "com.rscja.scanner.action.SCAN_AUXILIARYLIGHT";

    private static final String ACTION_ZEBRA_PARAM_SET = "com.rscja.scanner.action.SCAN_ZEBRA_PARAM_SET";
    private static final String ACTION_KEYBOARD_HELPER_PARAM_REQUEST = "com.rscja.scanner.action.SCAN_KEYBOARD_HELPER_PARAM_REQUEST";
    private static final String ACTION_KEYBOARD_HELPER_PARAM_RESPONSE = "com.rscja.scanner.action.SCAN_KEYBOARD_HELPER_PARAM_RESPONSE";

    /**
     * These three action names are public, unlike the rest, so code outside this class can refer
     * to them. Renaming them reaches beyond this file.
     */
    public static final String ACTION_UHF_MODE = "com.rscja.scanner.action.UHF_MODE";
    private static final String ACTION_BEGIN_SCANNING = "com.rscja.scanner.action.SCAN_BEGIN_SCANING";
    private static final String ACTION_BEGIN_SCANNING_LEGACY = "com.rscja.SCAN_BEGIN_SCANING";
    private static final String ACTION_END_SCANNING = "com.rscja.scanner.action.SCAN_END_SCANING";
    private static final String ACTION_END_SCANNING_LEGACY = "com.rscja.SCAN_END_SCANING";
    public static final String ACTION_BARCODE_CONTINUOUS_MODE = "com.rscja.scanner.action.BARCODE_CONTINUOUS_MODE";
    private static final String ACTION_BARCODE_NOT_REPEAT = "com.rscja.scanner.action.BARCODE_NOT_REPEAT";
    public static final String ACTION_BLOCK_SCANKEY = "com.rscja.scanner.action.BLOCK_SCANKEY";

    /**
     * The shared single instance. It is created on the first getInstance call and kept for the
     * life of the class.
     */
    private static ScanBroadcaster INSTANCE;
    /**
     * Only passed to log as its first argument. It has no other effect.
     */
    private String TAG = "ScannerInerface";
    /**
     * Guards the log calls. It starts false and no method in this class changes it, so the guarded
     * blocks are skipped unless something else sets it.
     */
    private boolean debugEnabled = false;

    /**
     * Private so that instances can come only from getInstance.
     */
    private ScanBroadcaster() {
    }

    /**
     * The first check runs without locking so that later calls skip synchronization. The second
     * check, inside the class lock, stops a thread that waited on the lock from building a second
     * instance after another thread has already created one.
     */
    static ScanBroadcaster getInstance() {
        if (INSTANCE == null) {
            synchronized (ScanBroadcaster.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ScanBroadcaster();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Switches the receiving side on with a bare action and no extras. close sends the matching
     * off action the same way.
     */
    @Override
    public void open(Context context) {
        // A null Context turns the call into a silent no-op: nothing is sent and no exception
        // reaches the caller. Every method below repeats this rule, so a wrong Context shows up
        // only as a setting that never changes.
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "打开键盘助手总开关");
        }
        context.sendBroadcast(new Intent(ACTION_OPEN));
    }

    @Override
    public void close(Context context) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "关闭键盘助手总开关");
        }
        Intent intent = new Intent(ACTION_CLOSE);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the enable action with the caller's function code under "function", then blocks.
     * disableFunction mirrors it with the disable action.
     */
    @Override
    public void enableFunction(Context context, int function) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "打开功能模块 function=" + function);
        }
        Intent intent = new Intent(ACTION_ENABLE_FUNCTION);
        // The int is forwarded unchecked, so any value, including negatives, reaches the receiver
        // unchanged.
        intent.putExtra("function", function);
        context.sendBroadcast(intent);

        // After sending, the calling thread sleeps about 100 ms before returning, so a run of
        // enableFunction calls is spaced at least that far apart. On the UI thread this freezes
        // the UI for that time. An interrupt is caught and its stack trace printed, and the method
        // still returns normally. Catching it clears the thread's interrupted flag, as Java does
        // when InterruptedException is thrown.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void disableFunction(Context context, int function) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "关闭功能模块 function=" + function);
        }
        Intent intent = new Intent(ACTION_DISABLE_FUNCTION);
        intent.putExtra("function", function);
        context.sendBroadcast(intent);

        // Same pause and interrupt handling as in enableFunction, so calls that switch a function
        // off and then on are separated by at least two sleeps.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a scan or read for the given function code. stopScan sends the stop action with the
     * same "function" key, so the receiver can pair them by that value.
     */
    @Override
    public void startScan(Context context, int function) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "开始扫描或者读卡 function=" + function);
        }
        Intent intent = new Intent(ACTION_START_SCAN);
        intent.putExtra("function", function);
        context.sendBroadcast(intent);
    }

    @Override
    public void stopScan(Context context, int function) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "停止扫描 function=" + function);
        }
        Intent intent = new Intent(ACTION_STOP_SCAN);
        intent.putExtra("function", function);
        context.sendBroadcast(intent);
    }

    /**
     * Each of these three feedback toggles sends one boolean under a key equal to its parameter
     * name: "successSound", "failureSound" and "vibrate".
     */
    @Override
    public void setSuccessSound(Context context, boolean successSound) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "播放提示音 successSound=" + successSound);
        }
        Intent intent = new Intent(ACTION_SUCCESS_SOUND);
        intent.putExtra("successSound", successSound);
        context.sendBroadcast(intent);
    }

    @Override
    public void setFailureSound(Context context, boolean failureSound) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "播放提示音  failureSound=" + failureSound);
        }
        // Sends the fail-sound action under "failureSound".
        Intent intent = new Intent(ACTION_FAIL_SOUND);
        intent.putExtra("failureSound", failureSound);
        context.sendBroadcast(intent);
    }

    @Override
    public void setVibrate(Context context, boolean vibrate) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "扫描成功是否震动提示 vibrate=" + vibrate);
        }
        // Sends the vibrate action.
        Intent intent = new Intent(ACTION_VIBRATE);
        intent.putExtra("vibrate", vibrate);
        context.sendBroadcast(intent);
    }

    /**
     * The mode int goes out unchecked under "mode". setUhfMode and setBarcodeContinuousMode use
     * the same key name, and only the action separates the three.
     */
    @Override
    public void setOutputMode(Context context, int mode) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "输出模式 mode=" + mode);
        }
        Intent intent = new Intent(ACTION_OUTPUT_MODE);
        intent.putExtra("mode", mode);
        context.sendBroadcast(intent);
    }

    @Override
    public void setBarcodeFormat(Context context, int format) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置条码编码格式 format=" + format);
        }
        Intent intent = new Intent(ACTION_FORMAT_BARCODE);
        // Barcode format under "format". setRfidFormat sends the RFID format with the same key.
        intent.putExtra("format", format);
        context.sendBroadcast(intent);
    }

    @Override
    public void setRfidFormat(Context context, int format) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置RFID编码格式 format=" + format);
        }
        Intent intent = new Intent(ACTION_FORMAT_RFID);
        intent.putExtra("format", format);
        context.sendBroadcast(intent);
    }

    /**
     * enableEnter and enableTab each send one boolean, under "enter" and "tab" respectively. The
     * two are independent broadcasts, and nothing here stops both from being on.
     */
    @Override
    public void enableEnter(Context context, boolean enter) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "是否启用回车 enter=" + enter);
        }
        Intent intent = new Intent(ACTION_ENABLE_ENTER);
        intent.putExtra("enter", enter);
        context.sendBroadcast(intent);
    }

    @Override
    public void enableTab(Context context, boolean tab) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "是否启用TAB tab=" + tab);
        }
        Intent intent = new Intent(ACTION_ENABLE_TAB);
        intent.putExtra("tab", tab);
        context.sendBroadcast(intent);
    }

    @Override
    public void setSuffix(Context context, String suffix) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置后缀字符 suffix=" + suffix);
        }
        // setSuffix sends the suffix and setPrefix sends the prefix. A null string is put as a null
        // extra.
        Intent intent = new Intent(ACTION_SUFFIX);
        intent.putExtra("suffix", suffix);
        context.sendBroadcast(intent);
    }

    @Override
    public void setPrefix(Context context, String prefix) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置前缀字符 prefix=" + prefix);
        }
        Intent intent = new Intent(ACTION_PREFIX);
        intent.putExtra("prefix", prefix);
        context.sendBroadcast(intent);
    }

    /**
     * trimLeft and trimRight share the key "num" and differ only by action. No check is made on
     * the count, so 0 or a negative number is sent as given.
     */
    @Override
    public void trimLeft(Context context, int num) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "截取左边字符串 num=" + num);
        }
        Intent intent = new Intent(ACTION_TRIM_LEFT);
        intent.putExtra("num", num);
        context.sendBroadcast(intent);
    }

    @Override
    public void trimRight(Context context, int num) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "截取右边字符串 num=" + num);
        }
        Intent intent = new Intent(ACTION_TRIM_RIGHT);
        intent.putExtra("num", num);
        context.sendBroadcast(intent);
    }

    /**
     * The time value is forwarded raw under "time". No unit conversion or range check happens
     * here.
     */
    @Override
    public void setTimeout(Context context, int time) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置超时时间 time=" + time);
        }
        Intent intent = new Intent(ACTION_TIMEOUT);
        intent.putExtra("time", time);
        context.sendBroadcast(intent);
    }

    /**
     * The character string goes under "chars" as given. A null or empty string is still broadcast,
     * not skipped.
     */
    @Override
    public void setFilterChars(Context context, String chars) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "过滤字符 chars=" + chars);
        }
        Intent intent = new Intent(ACTION_FILTER_CHARS);
        intent.putExtra("chars", chars);
        context.sendBroadcast(intent);
    }

    @Override
    public void setContinuousScanRfid(Context context, boolean isContinuous) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置连续扫描 isContinuous=" + isContinuous);
        }
        // Sends the RFID-only continuous-scan action. setContinuousScan sends the combined barcode
        // and RFID one with the same "isContinuous" extra.
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_RFID);
        intent.putExtra("isContinuous", isContinuous);
        context.sendBroadcast(intent);
    }

    @Override
    public void setContinuousScanIntervalRfid(Context context, int intervalTime) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置连续扫描间隔时间 intervalTime=" + intervalTime);
        }
        // RFID-only interval action. setContinuousScanInterval sends the barcode and RFID interval with the same
        // "intervalTime" key.
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_INTERVAL_RFID);
        intent.putExtra("intervalTime", intervalTime);
        context.sendBroadcast(intent);
    }

    @Override
    public void setContinuousScanTimeoutRfid(Context context, int timeOut) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置连续扫描超时时间 intervalTime=" + timeOut);
        }
        // RFID-only continuous-scan timeout. setContinuousScanTimeout sends the barcode and RFID variant with the
        // same "timeOut" key.
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_TIMEOUT_RFID);
        intent.putExtra("timeOut", timeOut);
        context.sendBroadcast(intent);
    }

    /**
     * The power level is sent unvalidated. Any range rules belong to the receiver.
     */
    @Override
    public void setUhfPower(Context context, int power) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "uhf 功率=" + power);
        }
        Intent intent = new Intent(ACTION_UHF_POWER);
        intent.putExtra("power", power);
        context.sendBroadcast(intent);
    }


    @Override
    public void setContinuousScan(Context context, boolean isContinuous) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置连续扫描 isContinuous=" + isContinuous);
        }
        // Combined barcode and RFID continuous-scan switch, as opposed to the RFID-only action
        // sent by setContinuousScanRfid.
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_BARCODE_RFID);
        intent.putExtra("isContinuous", isContinuous);
        context.sendBroadcast(intent);
    }

    @Override
    public void setContinuousScanInterval(Context context, int intervalTime) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置连续扫描间隔时间 intervalTime=" + intervalTime);
        }
        // Combined barcode and RFID interval, as opposed to the RFID-only action sent by
        // setContinuousScanIntervalRfid.
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_INTERVAL_BARCODE_RFID);
        intent.putExtra("intervalTime", intervalTime);
        context.sendBroadcast(intent);
    }

    @Override
    public void setContinuousScanTimeout(Context context, int timeOut) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置连续扫描超时时间 intervalTime=" + timeOut);
        }
        // Combined barcode and RFID timeout, as opposed to the RFID-only action sent by
        // setContinuousScanTimeoutRfid.
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_TIMEOUT_BARCODE_RFID);
        intent.putExtra("timeOut", timeOut);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the reset action with no extras. Every earlier setting is left to the receiver to
     * restore, and nothing in this class tracks it.
     */
    @Override
    public void resetConfig(Context context) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "恢复出厂设置");
        }
        context.sendBroadcast(new Intent(ACTION_RESET_CONFIG));
    }

    /**
     * Sends the key type and key codes together in one broadcast under "type" and "scanKey".
     */
    @Override
    public void setScanKey(Context context, int type, int[] scanKeys) {
        if (context == null) {
            return;
        }
        // Each of the first two key codes is sent twice
        if (scanKeys != null && scanKeys.length > 1) {
            // Example: {139, 140, 141} becomes {139, 139, 140, 140}, and any code past the second
            // is dropped. A new array is assigned to the parameter, so the caller's array is not
            // modified. A null array or one with a single element skips this block and is sent
            // exactly as passed.
            int firstKey = scanKeys[0];
            int secondKey = scanKeys[1];
            scanKeys = new int[]{firstKey, firstKey, secondKey, secondKey};
        }
        if (debugEnabled) {
            log(TAG, "设置扫描按键");
        }
        Intent intent = new Intent(ACTION_SCAN_KEY_CONFIG);
        // A null scanKeys still reaches this point and is attached under "scanKey", so the
        // receiver gets the type with a null array extra.
        intent.putExtra("type", type);
        intent.putExtra("scanKey", scanKeys);
        context.sendBroadcast(intent);
    }

    /**
     * A single boolean under "enable". The same key name is reused by several later toggles, each
     * told apart only by its action.
     */
    @Override
    public void setScanFailureBroadcast(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "扫描失败是否发送广播  enable" + enable);
        }
        Intent intent = new Intent(ACTION_SCAN_FAILURE);
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

    @Override
    public void setScanResultBroadcast(Context context, String resultAction, String data) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "扫描结果接收广播  broadcastAction" + resultAction + "  data=" + data);
        }
        // Barcode result settings. resultAction and data are forwarded as given;
        // setScanResultBroadcastRfid sends the same two extras on the RFID result action.
        Intent intent = new Intent(ACTION_SCAN_RESULT);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    @Override
    public void setScanResultBroadcastRfid(Context context, String resultAction, String data) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "扫描结果接收广播RFID  broadcastAction" + resultAction + "  data=" + data);
        }
        // RFID counterpart of setScanResultBroadcast, with the same extra names.
        Intent intent = new Intent(ACTION_SCAN_RESULT_RFID);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    /**
     * This toggle's boolean goes under the key "disable", taken from its parameter name, not
     * "enable" like the toggles around it.
     */
    @Override
    public void setRemoveGroupSeparator(Context context, boolean disable) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "是否去掉扫描分组符  enable" + disable);
        }
        Intent intent = new Intent(ACTION_GROUP_SEPARATOR);
        intent.putExtra("disable", disable);
        context.sendBroadcast(intent);
    }

    /**
     * setReleaseScan, setAuxiliaryLight, setBarcodeNotRepeat and blockScanKey each send one
     * boolean under "enable" on their own action, following the same pattern as
     * setScanFailureBroadcast.
     */
    @Override
    public void setReleaseScan(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "松开扫描按键是否停止扫描  enable" + enable);
        }
        Intent intent = new Intent(ACTION_RELEASE_SCAN);
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

    @Override
    public void setAuxiliaryLight(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "开启扫描辅助灯  enable" + enable);
        }
        Intent intent = new Intent(ACTION_AUXILIARY_LIGHT);
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

    @Override
    public void setBarcodeNotRepeat(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "是否可以输出重复标签  enable" + enable);
        }
        Intent intent = new Intent(ACTION_BARCODE_NOT_REPEAT);
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

    /**
     * Forwards an id/value pair as two int extras, "paramId" and "paramValue", both untouched.
     * Here log runs without the debugEnabled guard, and since log has an empty body the outcome is
     * the same as in the other methods.
     */
    @Override
    public void setZebraParam(Context context, int paramId, int paramValue) {
        if (context == null) {
            return;
        }
        log(TAG, "setParam_zebra paramId=" + paramId + " ,paramValue=" + paramValue);
        Intent intent = new Intent(ACTION_ZEBRA_PARAM_SET);
        intent.putExtra("paramId", paramId);
        intent.putExtra("paramValue", paramValue);
        context.sendBroadcast(intent);
    }

    /**
     * Uses the public ACTION_UHF_MODE constant and sends the mode under "mode", unvalidated.
     */
    @Override
    public void setUhfMode(Context context, int mode) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置uhf模式  mode" + mode);
        }
        Intent intent = new Intent(ACTION_UHF_MODE);
        intent.putExtra("mode", mode);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the barcode continuous mode as an int under "mode" on its own public action. This is
     * separate from the boolean switch in setContinuousScan, and the two are never combined here.
     */
    @Override
    public void setBarcodeContinuousMode(Context context, int mode) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "设置扫描头连续扫描模式  mode" + mode);
        }
        Intent intent = new Intent(ACTION_BARCODE_CONTINUOUS_MODE);
        intent.putExtra("mode", mode);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the block flag under "enable" on the public ACTION_BLOCK_SCANKEY action. Like every
     * method here, it returns before the receiver acts on it.
     */
    @Override
    public void blockScanKey(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debugEnabled) {
            log(TAG, "拦截扫描按键  enable=" + enable);
        }
        Intent intent = new Intent(ACTION_BLOCK_SCANKEY);
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

    // Logging is a no-op
    private void log(String subTag, String info) {
    }
}
