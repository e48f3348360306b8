/*
 * Switches a handheld's UHF reader module on and off and tells the caller which serial device to
 * open for it. The method used depends on the DeviceType and includes sysfs or proc writes, shell
 * commands, broadcasts and device-specific library calls. The constructor stores the type and runs
 * initDevice, which builds per-type helpers and, for XBANG, picks the serial path. powerOn and
 * powerOff then dispatch on the same type, and getSerialPath names the port to open once the
 * module is powered. supionType, devicePath, hdbxSerialPort and commandList are static, so every
 * instance in the process shares them.
 */
package app.uhf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.devkit.api.Misc;
import android.hardware.API;
import android.hardware.UHFDevice;
import android.os.Build;
import android.serialport.SerialportApi;
import android.util.Log;

import cn.pda.serialport.SerialPort;
import cn.trinea.android.common.util.ShellUtils;

import com.baifu.pow.bfPower;
import com.example.gpio.MainActivity;
import com.example.scarx.idcardreader.SimpleInterface;
import com.hitown.hitownsdk.HitownAC3508Control;
import com.melvavik.gpio.Scan;
import com.odm.tools.Tools;
import com.pax.api.BaseSystemException;
import com.pax.api.BaseSystemManager;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.slr2000.power.Emgpio;
import com.urovo.uhf.UhfSwitchLib;
import com.zhsim.pow.ZhPower;

import gpio.GpioExpander;
import gpio.GpioPin;
import senter.ModulePower;
import senter.ShellExec;
import zoomsmart.SwitchPower;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class UhfController {
    /**
     * @return 返回设备类型
     */
    public DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Set by detectModel and read by enableUartSwitch and disableUartSwitch to choose between the
     * psam_state write and the uart_switch write.
     */
    enum SupionType {
        supion_S_3,
        supion_S_4,
        supion_M_3,
        supion_M_4,
    }

    /** @noinspection unused*/
    public enum DeviceType {
        /**
         * Each code equals the constant's index in getDeviceNames. For example, ALPS_KT45Q(19)
         * pairs with getDeviceNames()[19], and ST55(44) is the last of the 45 entries.
         */
        CHAINWAY(1),

        COMMANDLIST(2),

        SCAN_ALPS_ANDROID_CUIUS2(3),

        ALPS_KT45(4),

        HD508(5),

        IDATA(6),

        JIEBAO(7),

        EKEMP(8),

        SCAN_ALPS_ANDROID_CUIUS2_TEST(9), //"CUIUS2" 测试版

        SENTER_ST308W(10),

        SENTER_ST907(11),

        SCAN_ALPS_ANDROID_CUIUS2_NEBOARD(12),

        HANDEHUOER_12(13),

        KK(14),

        CZ880(15),

        XIANSHI(16),

        XBANG(17),

        SENTER907(18),

        ALPS_KT45Q(19),

        Urovo_31(20),

        Urovo_31Q(21),

        K06SS_A(22),

        HANDEHUOER_13(23),

        SENTER907_PDA_T8939(24),

        ST908(25),  //上电 echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uhf_en;

        ST907Ver2(26),

        IDATA_95w4g(27),

        MT6737(28),

        PAX(29),

        ST917(30),

        ST917_V2(31),

        ZoomSmart(32),

        SD60RT(33),

        C72(34),

        SD55(35),

        vq513(36),

        iDat50(37),

        PAX2(38),

        C7000(39),

        ALi(40),

        HDBX6(41),

        JAHT(42),

        SD50(43),

        ST55(44),

        /**
         * NONE is also the result valueOf(int) gives for any code it does not know.
         */
        NONE(0);

        /**
         * Read through value(). It is the number valueOf(int) maps back to a constant.
         */
        int code;

        DeviceType(int code) {
            this.code = code;
        }

        public int value() {
            return code;
        }

        /**
         * This overloads the enum's implicit valueOf(String) with a lookup by code. For example,
         * valueOf(33) returns SD60RT, while valueOf(45) or valueOf(-1) falls to the default branch
         * and returns NONE.
         */
        public static DeviceType valueOf(int deviceType) {
            switch (deviceType) {
                case 1:
                    return DeviceType.CHAINWAY;
                case 2:
                    return DeviceType.COMMANDLIST;
                case 3:
                    return DeviceType.SCAN_ALPS_ANDROID_CUIUS2;
                case 4:
                    return DeviceType.ALPS_KT45;
                case 5:
                    return DeviceType.HD508;
                case 6:
                    return DeviceType.IDATA;
                case 7:
                    return DeviceType.JIEBAO;
                case 8:
                    return DeviceType.EKEMP;
                case 9:
                    return DeviceType.SCAN_ALPS_ANDROID_CUIUS2_TEST;
                case 10:
                    return DeviceType.SENTER_ST308W;
                case 11:
                    return DeviceType.SENTER_ST907;
                case 12:
                    return DeviceType.SCAN_ALPS_ANDROID_CUIUS2_NEBOARD;
                case 13:
                    return DeviceType.HANDEHUOER_12;

                case 14:
                    return DeviceType.KK;
                case 15:
                    return DeviceType.CZ880;
                case 16:
                    return DeviceType.XIANSHI;

                case 17:
                    return DeviceType.XBANG;
                case 18:
                    return DeviceType.SENTER907;
                case 19:
                    return DeviceType.ALPS_KT45Q;
                case 20:
                    return DeviceType.Urovo_31;
                case 21:
                    return DeviceType.Urovo_31Q;
                case 22:
                    return DeviceType.K06SS_A;
                case 23:
                    return DeviceType.HANDEHUOER_13;
                case 24:
                    return DeviceType.SENTER907_PDA_T8939;
                case 25:
                    return DeviceType.ST908;
                case 26:
                    return DeviceType.ST907Ver2;
                case 27:
                    return DeviceType.IDATA_95w4g;
                case 28:
                    return DeviceType.MT6737;
                case 29:
                    return DeviceType.PAX;
                case 30:
                    return DeviceType.ST917;
                case 31:
                    return DeviceType.ST917_V2;
                case 32:
                    return DeviceType.ZoomSmart;
                case 33:
                    return DeviceType.SD60RT;
                case 34:
                    return DeviceType.C72;
                case 35:
                    return DeviceType.SD55;
                case 36:
                    return DeviceType.vq513;
                case 37:
                    return DeviceType.iDat50;
                case 38:
                    return DeviceType.PAX2;
                case 39:
                    return DeviceType.C7000;
                case 40:
                    return DeviceType.ALi;
                case 41:
                    return DeviceType.HDBX6;
                case 42:
                    return DeviceType.JAHT;
                case 43:
                    return DeviceType.SD50;
                case 44:
                    return DeviceType.ST55;
                case 0:
                    return DeviceType.NONE;
                // Unknown codes do not throw. They fold into NONE, and powerOn and powerOff treat
                // NONE as success without touching hardware.
                default:
                    return DeviceType.NONE;
            }
        }
    }

    /**
     * sendUhfBroadcast uses these. It sends ACTION_CONTROL_UHF with extra openUHF set to VALUE_ON
     * or VALUE_OFF.
     */
    public static final String ACTION_CONTROL_UHF = "android.intent.action.controlUHF";
    public static final String EXTRA_OPEN_UHF = "openUHF";
    public static final int VALUE_ON = 1;
    public static final int VALUE_OFF = 0;

    private int counter;

    //-----Alps KT45-----
    private GpioPin gpioPin;
    //-----Urovo-----
    private UhfSwitchLib uhfSwitch;
    //-----Jiebao-----
    private final String dcPowerNode = "dc_power";
    private final String enableNode = "en";
    private final String comNode = "com";
    /**
     * writeUhfSysfs appends the dc_power, com and en names to this directory, so each node is a
     * file such as dc_power directly under it.
     */
    private final String uhfSysfsDir = "/sys/devices/platform/uhf/";
    /**
     * Only the two-argument constructor sets this, and the one-argument constructor leaves it
     * null. sendUhfBroadcast, sendUhfEnable, sendPowerMode, enableRfid and the JAHT setup in
     * initDevice read it.
     */
    Context context;

    //-----XBang-----
    public static final String DEV_TTY_HSL1 = "/dev/ttyHSL1";
    /**
     * setUhfStoreCase writes the three CMD_ON or CMD_OFF strings here, one write each, in the
     * XBANG useTtyS1 mode.
     */
    public static final String UHF_STORE_PATH = "/sys/bus/platform/drivers/uhf/uhf_store";
    public static final String DEV_TTY_S1 = "/dev/ttyS1";
    /**
     * These strings are the exact text written to uhf_store. The ON and OFF sets differ only in
     * the leading 1 or 0.
     */
    public static final String CMD_ON_150 = "case 1 150";
    public static final String CMD_ON_19 = "case 1 19";
    public static final String CMD_ON_20 = "case 1 20";
    public static final String CMD_OFF_150 = "case 0 150";
    public static final String CMD_OFF_19 = "case 0 19";
    public static final String CMD_OFF_20 = "case 0 20";
    /**
     * writePsamState writes to this node for the supion_S_3, M_3 and M_4 variants.
     */
    public static final String PSAM_STATE_PATH = "/sys/devices/platform/psam/psam_state";
    /**
     * writeUartSwitch writes to this node for the supion_S_4 variant.
     */
    private static final String UART_SWITCH_PATH = "/sys/devices/soc.0/78b0000.serial/uart_switch";
    /**
     * This field is static, so detectModel's result is shared by all instances and stays null
     * until a model or SDK check in detectModel matches.
     */
    protected static SupionType supionType;
    /**
     * This is static. initDevice or detectModel may overwrite it for XBANG, and getSerialPath
     * returns it for XBANG. If nothing matches, it keeps this starting value.
     */
    protected static String devicePath = "/dev/ttyHSL0";
    /**
     * initDevice sets this for an msm8953 board on SDK 27. powerOn and powerOff then use the
     * broadcast plus rfidctl writes.
     */
    protected boolean xbangMsmMode = false;
    /**
     * initDevice sets this for an mt6761 board on SDK 29. powerOn and powerOff then use uhf_store
     * plus rfidctl writes.
     */
    protected boolean useTtyS1 = false;
    private static final String LOG_TAG = "MYINFO";


    /**
     * powerOn creates this for HANDEHUOER_12 and HANDEHUOER_13, and powerOff reuses it to cut
     * power.
     */
    private com.EvraRia.SerialPort evraRiaPort;
    private com.rscja.deviceapi.Module rscjaModule;
    private API api;
    private UHFDevice uhfDevice;
    private Scan scan = null;
    private com.device.serialport.SerialPort deviceSerialPort;
    SerialportApi serialportApi;
    /**
     * This is static, so one port object built in initDevice for HDBX6 is shared by all instances
     * and replaced by each new HDBX6 controller.
     */
    private static SerialPort hdbxSerialPort;
    private android_serialport_api.SerialPort androidSerialPort;

    private ZhPower zhPower;

    /**
     * The SD60RT, SD55, SD50 and ST55 branches assign a freshly built expander here in both
     * powerOn and powerOff.
     */
    GpioExpander gpioExpander;
    DeviceType deviceType;
    /**
     * This list is static. Each COMMANDLIST or CHAINWAY call clears it, appends its one line and
     * runs it.
     */
    public static List<String> commandList = new ArrayList<>();

    /**
     * initDevice runs after deviceType is stored because it branches on it. With this constructor,
     * context stays null.
     */
    public UhfController(DeviceType deviceType) {
        this.deviceType = deviceType;
        initDevice();
    }

    /**
     * context is assigned before initDevice because the JAHT branch there passes it to API and
     * UHFDevice.
     */
    public UhfController(DeviceType deviceType, Context context) { // constructor with context
        this.deviceType = deviceType;
        this.context = context;
        initDevice();
    }

    //-------------Jiebao-------------
    // Write value to the node.
    private synchronized boolean writeUhfSysfs(String node, int state) {
        // Returns false without writing when the node file is absent. Any exception while opening
        // or writing is printed and also yields false.
        try {
            String path = uhfSysfsDir + node;
            File file = new File(path);
            // Checking existence first matters because FileOutputStream would otherwise try to
            // create an ordinary file at a sysfs path.
            if (file.exists()) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The state is written as decimal text, so 1 becomes the single byte "1" with
                    // no newline.
                    out.write(("" + state).getBytes());
                    out.flush();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Jiebao power on.
    private boolean enableUhfPower() {
        // Turns on dc_power, then com, then en. The && short-circuits, so if com is missing, en is
        // never written and the result is false.
        return writeUhfSysfs(dcPowerNode, 1)
                && writeUhfSysfs(comNode, 1)
                && writeUhfSysfs(enableNode, 1);
    }

    // Jiebao power off.
    private boolean disableUhfPower() {
        // Reverses the power-on order, clearing en first and dc_power last. A failed write stops
        // the remaining writes.
        return writeUhfSysfs(enableNode, 0)
                && writeUhfSysfs(comNode, 0)
                && writeUhfSysfs(dcPowerNode, 0);
    }

    //-------------------------------------------
    private void sleepMillis(long duration) {
        // Interruption is printed and swallowed, so the caller continues after a possibly shorter
        // wait.
        try {
            Thread.sleep(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean initHitown() {//HD508模块需要初始化
        boolean result = true;
        // Any exception from the library init is caught and turned into false, which becomes
        // powerOn's result for HD508.
        try {
            HitownAC3508Control.getInstance().init();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
    //-----------------------------------------

    // XBang Enable UART Switch
    protected static boolean enableUartSwitch() {
        // The result is false only if the branch itself throws. writePsamState and writeUartSwitch
        // catch their own IOExceptions, and a null supionType writes nothing and returns true.
        boolean result = true;
        try {
            // The S_3, M_3 and M_4 variants route the port by writing "2" to psam_state. S_4
            // instead selects uart3 on the uart_switch node.
            if (supionType == SupionType.supion_S_3 || supionType == SupionType.supion_M_3 || supionType == SupionType.supion_M_4) {
                writePsamState("2");
            } else if (supionType == SupionType.supion_S_4) {
                writeUartSwitch("uart3");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends the on or off intent, then sleeps 500 ms after on and 100 ms after off. The caller's
     * next step, the rfidctl writes, therefore comes after that delay.
     */
    public void sendUhfBroadcast(Context context, boolean isON) {
        try {
            if (isON) {
                context.sendBroadcast(new Intent(ACTION_CONTROL_UHF).putExtra(EXTRA_OPEN_UHF, VALUE_ON));
                Thread.sleep(500);
            } else {
                context.sendBroadcast(new Intent(ACTION_CONTROL_UHF).putExtra(EXTRA_OPEN_UHF, VALUE_OFF));
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors enableUartSwitch, with the same true/false behaviour on a null supionType or on
     * internal write failures.
     */
    protected static boolean disableUartSwitch() {
        boolean result = true;
        try {
            if (supionType == SupionType.supion_S_3 || supionType == SupionType.supion_M_3 || supionType == SupionType.supion_M_4) {
                // The S_3, M_3 and M_4 variants write the same "2" here as on power-on.
                writePsamState("2");
            } else if (supionType == SupionType.supion_S_4) {
                // S_4 first writes disable, then routes the switch to uart2. Each write opens and
                // truncates the node separately.
                writeUartSwitch("disable");
                writeUartSwitch("uart2");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * switch the UHF module on or off through the uhf_store node
     *
     * @param mode on open, off close
     */
    public void setUhfStoreCase(Context context, boolean mode) {
        // The context argument is not read. The three commands are written in order 150, 19, 20
        // for both on and off.
        if (mode) {
            writeFile(CMD_ON_150, UHF_STORE_PATH);
            writeFile(CMD_ON_19, UHF_STORE_PATH);
            writeFile(CMD_ON_20, UHF_STORE_PATH);
        } else {
            writeFile(CMD_OFF_150, UHF_STORE_PATH);
            writeFile(CMD_OFF_19, UHF_STORE_PATH);
            writeFile(CMD_OFF_20, UHF_STORE_PATH);
        }
    }

    public void writeFile(String contents, String file) {
        // A null path is ignored. Any failure is printed and not reported, so callers cannot tell
        // whether the write happened.
        if (file == null) {
            return;
        }

        try {
            File f = new File(file);
            // Each call opens the file fresh and replaces any earlier content, so three writeFile
            // calls give three separate writes to the node.
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(contents.getBytes());
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An IOException is only logged, so callers such as enableUartSwitch still see success.
     */
    private static void writePsamState(String state) {//写入接口
        try {
            try (FileOutputStream ff = new FileOutputStream(new File(PSAM_STATE_PATH))) {
                ff.write(state.getBytes());
            }
        } catch (IOException e) {
            Log.d("serialport", "File write failed: " + e.toString());
        }
    }

    /**
     * The log reports whether the node is readable and writable before the write is attempted. A
     * failed write is printed and logged but not rethrown.
     */
    private static void writeUartSwitch(String state) {
        Log.e("serialport", "write uart switch");
        File file = new File(UART_SWITCH_PATH);
        Log.e("serialport", UART_SWITCH_PATH + " Read:" + file.canRead() + " Write:" + file.canWrite());
        try {
            try (FileOutputStream ff = new FileOutputStream(file)) {
                ff.write(state.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("serialport", "File write failed: " + e.toString());
        }
    }

    //iData
    private static final String NEW_ACTION_REQUEST = "android.intent.extra.EMSH_REQUEST";
    /**
     * sendUhfEnable and sendPowerMode put these into the cmd extra of an EMSH_REQUEST broadcast,
     * with the value in arg1.
     */
    private static final String CMD_ENABLE_UHF_COMM = "emsh.REQUEST_ENABLE_UHF_COMM";
    private static final String CMD_SET_POWER_MODE = "emsh.REQUEST_SET_POWER_MODE";
    /**
     * sendPowerMode sends POWER_HIGH as arg1 for high power and POWER_LOW otherwise.
     */
    private static final int POWER_HIGH = 2;
    private static final int POWER_LOW = 0;

    /**
     * Broadcasts the comm-enable request with arg1 set to 1 for enabled or 0 for disabled. It
     * reads context, so the two-argument constructor is needed.
     */
    private void sendUhfEnable(boolean enabled) {
        Intent intent = new Intent(NEW_ACTION_REQUEST);
        intent.putExtra("cmd", CMD_ENABLE_UHF_COMM);
        intent.putExtra("arg1", enabled ? 1 : 0);
        context.sendBroadcast(intent);
    }

    /**
     * Broadcasts the power-mode request. Passing true sends arg1 = 2 and passing false sends arg1
     * = 0.
     */
    private void sendPowerMode(boolean highPower) {
        Intent intent = new Intent(NEW_ACTION_REQUEST);
        intent.putExtra("cmd", CMD_SET_POWER_MODE);
        intent.putExtra("arg1", highPower ? POWER_HIGH : POWER_LOW);
        context.sendBroadcast(intent);
    }

    //-------------------------------------------------
    protected static void detectModel() {
        // Model names are checked before SDK levels. For example, model SHT3X-4G on SDK 22 becomes
        // supion_M_4 on ttyMT3, not supion_S_4.
        String CurrentModel = Build.MODEL;
        int SDK_VERSION = Build.VERSION.SDK_INT;
        if (CurrentModel.equals("SHT3X")) {
            supionType = SupionType.supion_M_3;
            devicePath = "/dev/ttyMT2";
        } else if (CurrentModel.equals("SHT3X-4G")) {
            supionType = SupionType.supion_M_4;
            devicePath = "/dev/ttyMT3";
        } else if (SDK_VERSION == 18) {
            supionType = SupionType.supion_S_3;
            devicePath = "/dev/ttyHSL2";
        } else if (SDK_VERSION == 22) {
            supionType = SupionType.supion_S_4;
            devicePath = "/dev/ttyHSL0";
        }
    }


    /**
     * Runs getprop with the name and returns the first output line. It returns null if the process
     * cannot be started or prints nothing.
     */
    public static String getSystemProperty(String name) {
        String value = null;

        BufferedReader bufferedReader = null;
        try {
            // The name is appended to the command string as is, so it should be a single property
            // key without spaces.
            Process p = Runtime.getRuntime().exec("getprop " + name);
            bufferedReader = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 1024);
            // Only one line is read, and the process is not waited on. Its exit status is not
            // checked.
            value = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bufferedReader)
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return value;
    }

    /**
     * Prepares per-type objects that powerOn and powerOff later depend on. Types not listed here
     * need no setup.
     */
    private void initDevice() {

        //-----Urovo-----
        if (this.deviceType == DeviceType.Urovo_31 || this.deviceType == DeviceType.Urovo_31Q) {
            // uhfSwitch is created only here, so the Urovo_31 and Urovo_31Q branches in powerOn
            // and powerOff rely on this constructor path.
            uhfSwitch = new UhfSwitchLib();
        }
        //** K06SS-A **
        else if (this.deviceType == DeviceType.K06SS_A) {
            // The GPIO helper is initialised once here, before powerOn and powerOff drive pins 2
            // and 61.
            MainActivity.gpioInit();
        } else if (this.deviceType == DeviceType.XBANG) {
            int SDK_VERSION = Build.VERSION.SDK_INT;
            // The board platform and SDK level together pick one of three XBANG modes, which
            // decide both the serial path and the power-switching steps.
            String platform = getSystemProperty("ro.board.platform");

            // For example, msm8953 on SDK 27 sets devicePath to ttyHSL1 and xbangMsmMode to true,
            // so power-on uses the broadcast path.
            if (platform.equals("msm8953") && SDK_VERSION == 27) {
                devicePath = DEV_TTY_HSL1;
                this.xbangMsmMode = true;
            } else if (platform.equals("mt6761") && SDK_VERSION == 29) {
                devicePath = DEV_TTY_S1;
                this.useTtyS1 = true;
            } else {
                // Neither known platform matched, so the model and SDK probe in detectModel
                // chooses supionType and devicePath, and both flags are cleared.
                detectModel();
                this.xbangMsmMode = false;
                this.useTtyS1 = false;
            }
        } else if (this.deviceType == DeviceType.SD55) {
            try {
                // This expander is built and not kept. powerOn and powerOff for SD55 construct
                // their own.
                new GpioExpander(GpioExpander.Port.MAIN, 128);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (this.deviceType == DeviceType.ALi) {
            serialportApi = SerialportApi.getInstance();
        } else if (this.deviceType == DeviceType.HDBX6) {
            // The port goes into the static field, which powerOn and powerOff use to set GPIO 166
            // high or low.
            hdbxSerialPort = new SerialPort();
        } else if (this.deviceType == DeviceType.JAHT) {
            // Both objects take the context. With the one-argument constructor, it is null at this
            // point.
            api = new API(context);
            uhfDevice = new UHFDevice(context);
        }
    }

    // **** power on ****
    public boolean powerOn() {
        // Returns true only where the branch sets it. Types with no matching case, and branches
        // that hit an exception, return false.
        boolean revalue = false;
        Log.d(LOG_TAG, deviceType.toString());
        // The default label sits mid-switch, but Java matches by constant, not position. A
        // constant without its own case simply returns false.
        switch (this.deviceType) {
            case NONE:
                revalue = true;
                break;
            case ALPS_KT45:
                try {
                    // KT45 opens the pin here and powerOff closes it. KT45Q below drives the same
                    // pin high and low instead. A second powerOn keeps the pin already open.
                    if (gpioPin == null) {
                        gpioPin = new GpioPin("/sys/class/misc/mtgpio/pin");
                    }
                    // open() runs on every call, even when gpioPin already existed from an earlier
                    // powerOn.
                    gpioPin.open();
                    revalue = true;
                } catch (SecurityException | IOException e) {
                    revalue = false;
                }
                break;
            case ALi:
                // The result comes straight from the library. serialportApi exists only if
                // initDevice ran for ALi.
                revalue = serialportApi.uhfDevicePowerOn();
                break;
            // using ShellUtils
            case COMMANDLIST:
                // commandList is cleared first because it is shared and static. Otherwise lines
                // from an earlier call would run again.
                commandList.clear();
                commandList.add("echo 1 >/sys/devices/platform/gpio_test/uart1power");
                // The second argument asks ShellUtils to run the list as root. Exit status 0 is
                // treated as success.
                ShellUtils.CommandResult commandResult = ShellUtils.execCommand(commandList, true);
                if (commandResult.result == 0) {
                    revalue = true;
                }
                break;
            case CHAINWAY:
                try {
                    rscjaModule = com.rscja.deviceapi.Module.getInstance();
                    // The return value of powerOn(3) is not used. Only a ConfigurationException
                    // stops this branch with false.
                    rscjaModule.powerOn(3);
                } catch (ConfigurationException e) {
                    revalue = false;
                    break;
                }
                // after powering the module, the uart power is switched on by shell
                commandList.clear();
                commandList.add("echo 1 >/sys/devices/platform/gpio_test/uart1power");
                // For CHAINWAY, the overall result is decided only by the exit status of the
                // uart1power echo.
                revalue = ShellUtils.execCommand(commandList, true).result == 0;
                break;
            case HDBX6:
                // setGPIOhigh's outcome is not checked, so HDBX6 always reports true once the call
                // returns.
                hdbxSerialPort.setGPIOhigh(166);
                revalue = true;
                break;
            case JAHT:
                uhfDevice.UhfOpen();
                revalue = true;
                break;
            // This reports false for any constant without its own case.
            default:
                break;
            case SCAN_ALPS_ANDROID_CUIUS2:
                // The Scan helper is created lazily and kept for later calls. If construction
                // throws, the branch ends with false.
                if (scan == null) {
                    try {
                        scan = new Scan();
                    } catch (Exception e) {
                        break;
                    }
                }
                // control returning 0 means success. Any other code leaves the result false.
                if (scan.control(1) == 0) {
                    // success
                    revalue = true;
                }
                break;
            // The test variant does nothing here and reports false.
            case SCAN_ALPS_ANDROID_CUIUS2_TEST:
                break;
            case IDATA:
                // ioctlFromJNI returns 0 for success. powerOff uses the code 4 for the matching
                // step.
                revalue = com.device.serialport.SerialPort.ioctlFromJNI(3) == 0;
                break;
            case JIEBAO:
                // The result is the short-circuit chain in enableUhfPower, so it is false as soon
                // as one sysfs node is missing or unwritable.
                revalue = enableUhfPower();
                break;
            case EKEMP:
                Misc.setUhfEnabled(true);
                // The 400 ms pause follows the enable call before true is returned, so callers
                // wait at least that long.
                sleepMillis(400);
                revalue = true;
                break;
            case SENTER_ST308W:
                ModulePower.powerOnSt308w();
                revalue = true;
                break;
            case SENTER_ST907:
                ModulePower.powerOnSt907();
                revalue = true;
                break;
            case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:
                if (scan == null) {
                    try {
                        scan = new Scan();
                    } catch (Exception e) {
                        break;
                    }
                }
                // Three control steps run in order and stop at the first nonzero code. For
                // example, if control(19) returns 0 and control(3) returns 1, control(5) never
                // runs and the result is false.
                if (scan.control(19) != 0) {
                    break;
                }
                if (scan.control(3) != 0) {
                    break;
                }
                if (scan.control(5) == 0) {
                    // success
                    revalue = true;
                }
                break;
            case HANDEHUOER_12:
            case HANDEHUOER_13:
                try {
                    evraRiaPort = new com.EvraRia.SerialPort();
                    // A new port object is created on every powerOn and replaces any previous one.
                    // Any exception in these calls is swallowed and leaves the result false.
                    evraRiaPort.zigbeepoweron();//zigbee上电
                    evraRiaPort.rfidPoweron();//RFID上电
                    // Passes 12 for HANDEHUOER_12 and 13 for HANDEHUOER_13.
                    evraRiaPort.a(this.deviceType == DeviceType.HANDEHUOER_12 ? 12 : 13);
                    revalue = true;
                } catch (Exception e) {
                }
                break;
            case HD508:
                // The init is wrapped in 200 ms pauses on each side, so HD508 power-on takes at
                // least 400 ms.
                sleepMillis(200);
                revalue = this.initHitown();
                sleepMillis(200);
                break;
            case KK:
                // rs232_en is written before rfid_en. Their outcomes are not checked, and the
                // branch always returns true.
                Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rs232_en");
                Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rfid_en");
                revalue = true;
                break;
            case CZ880:
                try {
                    // FileWriter truncates the node and writes slr53. powerOff writes disable to
                    // the same node.
                    String MODE_CZ880 = "/sys/class/tty/ttyHSL1/device/uart_switch";//uart写入设置到特定文件
                    try (FileWriter fw = new FileWriter(new File(MODE_CZ880))) {
                        fw.write("slr53");
                    }
                    revalue = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case XIANSHI:
                try {
                    // Writes 1 here, and powerOff writes 0. An IOException is printed and leaves
                    // the result false.
                    String MODE_XIANSHI = "/proc/gpiocontrol/set_id";//uart写入设置到特定文件
                    try (FileWriter fw = new FileWriter(new File(MODE_XIANSHI))) {
                        fw.write("1");
                    }
                    revalue = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SENTER907:
                try {
                    // Only an IOException from ShellExec makes this false. The command's own exit
                    // status is not examined.
                    ShellExec.execute("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
                    revalue = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ALPS_KT45Q:
                try {
                    // Unlike ALPS_KT45, a new pin object is created on each call and driven high.
                    // powerOff sets the last one low.
                    gpioPin = new GpioPin("/sys/class/misc/mtgpio/pin");
                    gpioPin.setHigh();
                    revalue = true;
                } catch (SecurityException | IOException e) {
                    revalue = false;
                }
                break;
            case Urovo_31:
            case Urovo_31Q:
                // uhf_switch_init returning 0 counts as success for both Urovo variants.
                revalue = uhfSwitch.uhf_switch_init() == 0;
                break;
            case K06SS_A:
                // getGpioMode's return is discarded. Each pin is set to its mode, made an output
                // and driven high, first pin 2 and then pin 61.
                MainActivity.getGpioMode(2);
                MainActivity.setGpioMode(2);
                MainActivity.setGpioOutput(2);
                MainActivity.setGpioDataHigh(2);
                MainActivity.setGpioMode(61);
                MainActivity.setGpioOutput(61);
                MainActivity.setGpioDataHigh(61);
                revalue = true;
                break;
            case XBANG:
                // The mode flags come from initDevice. The broadcast branch needs context, because
                // sendUhfBroadcast calls sendBroadcast on it.
                if (this.xbangMsmMode) {
                    sendUhfBroadcast(this.context, true);
                    Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rs232_en");
                    Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rfid_en");
                    revalue = true;
                } else if (this.useTtyS1) {
                    // The uhf_store commands are written before the rfidctl enables. The result is
                    // true regardless of those writes.
                    setUhfStoreCase(this.context, true);
                    Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rs232_en");
                    Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rfid_en");
                    revalue = true;
                } else {
                    // In the fallback mode, the result follows enableUartSwitch, which is true
                    // unless that method itself throws.
                    revalue = enableUartSwitch();
                }
                break;
            case SENTER907_PDA_T8939:
                try {
                    // Enables DC input, then clears xt_uart_a and sets xt_uart_b. Any IOException
                    // stops the sequence at that point and leaves false.
                    ShellExec.execute("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
                    ShellExec.execute("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                    ShellExec.execute("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
                    revalue = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ST908:
                try {
                    // Same order as SENTER907_PDA_T8939, except xt_uhf_en is set instead of
                    // xt_dc_in_en.
                    ShellExec.execute("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uhf_en");
                    ShellExec.execute("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                    ShellExec.execute("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
                    revalue = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ST907Ver2:
                ModulePower.powerOnSt907V2();
                revalue = true;
                break;
            // iData
            case IDATA_95w4g:
                // The boolean from the library is returned as is.
                revalue = SimpleInterface.IOCTL_UHF_POWER_ON();
                break;
            case MT6737:
                revalue = Emgpio.poweron();
                break;
            case PAX:
                // Bfpowup returning 0 counts as success. powerOff uses Bfpowdown the same way.
                revalue = bfPower.Bfpowup() == 0;
                break;
            case ST917:
                ModulePower.powerOnSt917();
                revalue = true;
                break;
            case ST917_V2:
                ModulePower.powerOnSt917V2();
                revalue = true;
                break;
            case ZoomSmart:
                SwitchPower.setPower(true);
                revalue = true;
                break;
            case SD60RT:
                try {
                    gpioExpander = new GpioExpander(GpioExpander.Port.EXPAND, 9, 14);
                    gpioExpander.enable();
                    revalue = true;
                } catch (IOException e) {
                    revalue = false;
                }
                break;
            case C72:
                try {
                    // init(3)'s boolean is the result. A ConfigurationException is printed and
                    // gives false.
                    revalue = com.rscja.deviceapi.Module.getInstance().init(3);
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    revalue = false;
                }
                break;
            case SD55:
                try {
                    // A new expander is built on every powerOn and stored in gpioExpander. Failure
                    // to construct or enable gives false.
                    gpioExpander = new GpioExpander(GpioExpander.Port.MAIN, 128);
                    gpioExpander.enable();
                    revalue = true;
                } catch (IOException e) {
                    revalue = false;
                }
                break;
            case vq513:
                // enableRfid returns its argument, so this branch reports true once the broadcast
                // is sent.
                revalue = enableRfid(true);
                break;
            case iDat50:
                // The enable broadcast goes out before the high power-mode broadcast. The result
                // is true without any reply from the receiver.
                sendUhfEnable(true);
                sendPowerMode(true);
                revalue = true;
                break;
            case PAX2:
                try {
                    // The result is set true first and reset to false if rfidPowerOnOff throws
                    // BaseSystemException.
                    revalue = true;
                    BaseSystemManager.getInstance().rfidPowerOnOff(1);
                } catch (BaseSystemException e) {
                    e.printStackTrace();
                    revalue = false;
                }
                break;
            case C7000:
                // The command's outcome is not checked, so C7000 always reports true.
                Tools.system("echo 1 > sys/devices/virtual/misc/UHF/power_en");
                revalue = true;
                break;
            case SD50:
                try {
                    // Same pattern as SD55, but with the NEW_MAIN port and pins 74 and 75.
                    gpioExpander = new GpioExpander(GpioExpander.Port.NEW_MAIN, 74, 75);
                    gpioExpander.enable();
                    revalue = true;
                } catch (IOException e) {
                    revalue = false;
                }
                break;
            case ST55:
                try {
                    // Same pattern as SD50, with a single pin 12.
                    gpioExpander = new GpioExpander(GpioExpander.Port.NEW_MAIN, 12);
                    gpioExpander.enable();
                    revalue = true;
                } catch (IOException e) {
                    revalue = false;
                }
                break;
        }
        return revalue;
    }

    /**
     * Sends rfidEnable=flag to the settings receiver named in the component and returns flag
     * unchanged. The result reflects the caller's argument, not the receiver's outcome. Needs a
     * non-null context.
     */
    public boolean enableRfid(boolean flag) {
        Intent intent = new Intent("maidu.intent.action.RFID_ENABLE");
        intent.putExtra("rfidEnable", flag);
        // Setting an explicit component means only that receiver in the settings package gets the
        // intent.
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.RfidReceiver");
        intent.setComponent(cn);
        context.sendBroadcast(intent);

        return flag;
    }

    // **** power off ****
    public boolean powerOff() {
        // Mirrors powerOn for each type. Types without a case, and branches that throw, return
        // false.
        boolean revalue = false;
        switch (this.deviceType) {
            case NONE:
                revalue = true;
                break;
            // iData
            case IDATA_95w4g:
                revalue = SimpleInterface.IOCTL_UHF_POWER_OFF();
                break;
            case MT6737:
                revalue = Emgpio.poweroff();
                break;
            case PAX:
                revalue = bfPower.Bfpowdown() == 0;
                break;
            case ST917:
                ModulePower.powerOffSt917();
                revalue = true;
                break;
            case ST917_V2:
                ModulePower.powerOffSt917V2();
                revalue = true;
                break;
            case ZoomSmart:
                SwitchPower.setPower(false);
                revalue = true;
                break;
            case ALPS_KT45:
                try {
                    // If powerOn never ran, gpioPin is null and nothing is closed, yet the result
                    // is still true.
                    if (gpioPin != null) {
                        gpioPin.close();
                    }
                    revalue = true;
                } catch (IOException e) {
                    revalue = false;
                }
                break;
            case ALi:
                revalue = serialportApi.uhfDevicePowerOff();
                break;
            case COMMANDLIST: {
                // Clears the shared list again so only the uart1power 0 line runs.
                commandList.clear();
                commandList.add("echo 0 >/sys/devices/platform/gpio_test/uart1power");
                ShellUtils.CommandResult commandResult = ShellUtils.execCommand(commandList, true);
                if (commandResult.result == 0) {
                    revalue = true;
                }
                break;
            }
            case CHAINWAY:
                try {
                    // Here the module's own powerOff result is used. Unlike powerOn, no uart1power
                    // echo is run.
                    rscjaModule = com.rscja.deviceapi.Module.getInstance();
                    revalue = rscjaModule.powerOff(3);
                } catch (ConfigurationException e) {
                    revalue = false;
                }
                break;
            case HDBX6:
                // Drives the same GPIO 166 low that powerOn set high, using the static port from
                // initDevice.
                hdbxSerialPort.setGPIOlow(166);
                revalue = true;
                break;
            case JAHT:
                // Stops the UHF device before stopping the API object.
                uhfDevice.UhfStop();
                api.stop();
                revalue = true;
                break;
            default:
                break;
            case SCAN_ALPS_ANDROID_CUIUS2:
                // A missing Scan helper is built here as well, so powerOff works without an
                // earlier powerOn. Construction failure gives false.
                if (scan == null) {
                    try {
                        scan = new Scan();
                    } catch (Exception e) {
                        break;
                    }
                }
                // A single control step with code 15 switches off. 0 means success.
                if (scan.control(15) == 0) {
                    // success
                    revalue = true;
                }
                break;
            case SCAN_ALPS_ANDROID_CUIUS2_TEST:
                break;
            case HD508:
                try {
                    // Any exception from close() is caught and reported as false.
                    HitownAC3508Control.getInstance().close();
                    revalue = true;
                } catch (Exception e) {
                    revalue = false;
                }
                break;
            case IDATA:
                // Code 4 is the counterpart of the 3 used in powerOn.
                revalue = com.device.serialport.SerialPort.ioctlFromJNI(4) == 0;
                break;
            case JIEBAO:
                // Clears en, com, then dc_power, and stops at the first failed write.
                revalue = disableUhfPower();
                break;
            case EKEMP:
                Misc.setUhfEnabled(false);
                revalue = true;
                break;
            case SENTER_ST308W:
                ModulePower.powerOffSt308w();
                revalue = true;
                break;
            case SENTER_ST907:
                ModulePower.powerOffSt907();
                revalue = true;
                break;
            case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:
                if (scan == null) {
                    try {
                        scan = new Scan();
                    } catch (Exception e) {
                        break;
                    }
                }
                // Three steps, with codes 20, 4 and 6, run in order and stop at the first nonzero
                // result, as in power-on.
                if (scan.control(20) != 0) {
                    break;
                }
                if (scan.control(4) != 0) {
                    break;
                }
                if (scan.control(6) == 0) {
                    // success
                    revalue = true;
                }
                break;
            case HANDEHUOER_12:
            case HANDEHUOER_13:
                try {
                    // If powerOn was never called, evraRiaPort is null. The exception is swallowed
                    // and the result stays false.
                    evraRiaPort.zigbeepoweroff();
                    evraRiaPort.rfidPoweroff();
                    revalue = true;
                } catch (Exception e) {

                }
                break;
            case KK:
                // Writes 0 to the same two rfidctl nodes powerOn set to 1, with no check of the
                // outcome.
                Tools.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rs232_en");
                Tools.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rfid_en");
                revalue = true;
                break;
            case CZ880:
                try {
                    String MODE_CZ880 = "/sys/class/tty/ttyHSL1/device/uart_switch";//uart写入设置到特定文件
                    try (FileWriter fw = new FileWriter(new File(MODE_CZ880))) {
                        // Writing disable undoes the slr53 mode that powerOn selected.
                        fw.write("disable");
                    }
                    revalue = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case XIANSHI:
                try {
                    String MODE_XIANSHI = "/proc/gpiocontrol/set_id";//uart写入设置到特定文件
                    try (FileWriter fw = new FileWriter(new File(MODE_XIANSHI))) {
                        fw.write("0");
                    }
                    revalue = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SENTER907:
                try {
                    ShellExec.execute("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
                    revalue = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ST907Ver2:
                ModulePower.powerOffSt907V2();
                revalue = true;
                break;
            case ALPS_KT45Q:
                try {
                    if (gpioPin != null) {
                        // Lowers the pin from the latest ALPS_KT45Q powerOn. With no earlier
                        // powerOn, nothing is written and true is returned.
                        gpioPin.setLow();
                    }
                    revalue = true;
                } catch (IOException e) {
                    revalue = false;
                }
                break;
            case Urovo_31:
            case Urovo_31Q:
                // uhf_switch_exit returning 0 counts as success.
                revalue = uhfSwitch.uhf_switch_exit() == 0;
                break;
            case XBANG:
                // Uses the same mode flags initDevice set, so off follows the same route as on.
                if (this.xbangMsmMode) {
                    sendUhfBroadcast(this.context, false);
                    Tools.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rs232_en");
                    Tools.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rfid_en");
                    revalue = true;
                } else if (this.useTtyS1) {
                    // Writes the three CMD_OFF strings before clearing the rfidctl nodes.
                    setUhfStoreCase(this.context, false);
                    Tools.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rs232_en");
                    Tools.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rfid_en");
                    revalue = true;
                } else {
                    // The result follows disableUartSwitch, which stays true even when its node
                    // writes fail internally.
                    revalue = disableUartSwitch();
                }
                break;
            case SENTER907_PDA_T8939:
                try {
                    ShellExec.execute("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
                    ShellExec.execute("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                    // T8939 power-off leaves xt_uart_b at 1, while ST908 below writes 0 to it.
                    ShellExec.execute("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
                    revalue = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ST908:
                try {
                    ShellExec.execute("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uhf_en");
                    ShellExec.execute("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                    // All three ST908 nodes end at 0.
                    ShellExec.execute("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
                    revalue = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case K06SS_A:
                // The log line records getGpioMode(2) before pins 2 and 61 are switched to outputs
                // and driven low.
                Log.d("yangqinghua", "open, " + MainActivity.getGpioMode(2));
                MainActivity.setGpioMode(2);
                MainActivity.setGpioOutput(2);
                MainActivity.setGpioDataLow(2);
                MainActivity.setGpioMode(61);
                MainActivity.setGpioOutput(61);
                MainActivity.setGpioDataLow(61);
                revalue = true;
                break;
            case vq513:
                // Returns false because enableRfid echoes its argument. That is not a failure
                // report.
                revalue = enableRfid(false);
                break;
            // iData
            case iDat50:
                // Disables comm first, then sends the low power mode. The result is true
                // regardless of any receiver.
                sendUhfEnable(false);
                sendPowerMode(false);
                revalue = true;
                break;
            case PAX2:
                try {
                    // The result is set true only after rfidPowerOnOff(0) returns without
                    // throwing.
                    BaseSystemManager.getInstance().rfidPowerOnOff(0);
                    revalue = true;
                } catch (BaseSystemException e) {
                    e.printStackTrace();
                    revalue = false;
                }
                break;
            case C7000:
                Tools.system("echo 0 > sys/devices/virtual/misc/UHF/power_en");
                revalue = true;
                break;
            case SD60RT:
                try {
                    // This builds a new expander with the same port and pins as powerOn, not the
                    // instance powerOn stored, and disables through it.
                    gpioExpander = new GpioExpander(GpioExpander.Port.EXPAND, 9, 14);
                    gpioExpander.disable();
                    revalue = true;
                } catch (IOException e) {
                    revalue = false;
                }
                break;
            case C72:
                try {
                    // free()'s boolean is the result. A ConfigurationException gives false.
                    revalue = com.rscja.deviceapi.Module.getInstance().free();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    revalue = false;
                }
                break;
            case SD55:
                try {
                    // As with SD60RT, a fresh expander is constructed only to call disable.
                    gpioExpander = new GpioExpander(GpioExpander.Port.MAIN, 128);
                    gpioExpander.disable();
                    revalue = true;
                } catch (IOException e) {
                    revalue = false;
                }
                break;
            case SD50:
                try {
                    gpioExpander = new GpioExpander(GpioExpander.Port.NEW_MAIN, 74, 75);
                    gpioExpander.disable();
                    revalue = true;
                } catch (IOException e) {
                    revalue = false;
                }
                break;
            case ST55:
                try {
                    gpioExpander = new GpioExpander(GpioExpander.Port.NEW_MAIN, 12);
                    gpioExpander.disable();
                    revalue = true;
                } catch (IOException e) {
                    revalue = false;
                }
                break;
        }
        return revalue;
    }

    // **** serial path ****
    public String getSerialPath() {
        // Returns a fixed device path per type, except for XBANG, which reads the static
        // devicePath, and IDATA, which asks the library.
        String serialNum;
        switch (this.deviceType) {
            case ALPS_KT45:
                serialNum = "/dev/ttyMT2";
                break;
            case ALPS_KT45Q:
                serialNum = "/dev/ttyMT2";
                break;
            case NONE:
                // NONE and the default branch return the same fallback string, which is not a
                // plain device node.
                serialNum = "/dev/tty|192.168.1.100";
                break;
            case ALi:
                serialNum = "/dev/ttyMT2";
                break;
            case COMMANDLIST:
                serialNum = "/dev/ttyMT0";
                break;
            case SD50:
            case ST55:
                serialNum = "/dev/ttyMT0";
                break;
            case CHAINWAY:
                serialNum = "/dev/ttyMT3";
                break;
            case HDBX6:
                serialNum = "/dev/ttyMT1";
                break;
            case JAHT:
                serialNum = "/dev/ttyS0";
                break;
            case SCAN_ALPS_ANDROID_CUIUS2:
                serialNum = "/dev/ttyMT1";
                break;
            case HD508:
                serialNum = "/dev/ttyHSL1";
                break;
            case SCAN_ALPS_ANDROID_CUIUS2_TEST:
                serialNum = "/dev/ttyMT0";
                break;
            case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:
                serialNum = "/dev/ttyMT0";
                break;
            case SENTER_ST308W:
                serialNum = "/dev/ttyMT3";
                break;
            case SENTER_ST907:
                serialNum = "/dev/ttyHS1";
                break;
            case HANDEHUOER_12:
            case HANDEHUOER_13:
                serialNum = "/dev/ttyMT1";
                break;
            case KK:
                serialNum = "/dev/ttySC0";
                break;
            case CZ880:
                serialNum = "/dev/ttyHSL1";
                break;
            case XIANSHI:
                serialNum = "/dev/ttyS2";
                break;
            case XBANG:
                // This depends on initDevice having run for XBANG. Otherwise it is whatever the
                // static field last held.
                serialNum = devicePath;
                break;
            case IDATA:
                // The path comes from the library's getDevPath with argument 2 rather than a
                // constant.
                serialNum = com.device.serialport.SerialPort.getDevPath(2);
                break;
            case JIEBAO:
                serialNum = "/dev/ttySAC3";
                break;
            case EKEMP:
                serialNum = "/dev/ttyVK3";
                break;
            case C72:
                serialNum = "/dev/ttyMT3";
                break;
            case SD55:
                serialNum = "/dev/ttyMT2";
                break;
            case PAX2:
                serialNum = "/dev/ttyHSL2";
                break;
            case C7000:
                serialNum = "/dev/ttyHSL1";
                break;
            case SENTER907:
            case ST907Ver2:
                serialNum = "/dev/ttysWK2";
                break;
            case ST908:
                serialNum = "/dev/ttyHSL1";
                break;
            case SENTER907_PDA_T8939:
                serialNum = "/dev/ttyHSL1";
                break;
            case Urovo_31:
                serialNum = "/dev/ttySAC3";
                break;
            case Urovo_31Q:
                serialNum = "/dev/ttyHSL2";
                break;
            case K06SS_A:
                serialNum = "/dev/ttyMT3";
                break;
            case vq513:
                serialNum = "/dev/ttyMT1";
                break;
            // iData
            case iDat50:
                serialNum = "/dev/ttyMT2";
                break;
            case IDATA_95w4g:
                serialNum = "/dev/ttyMT2";
                break;
            case MT6737:
                serialNum = "/dev/ttyMT3";
                break;
            case PAX:
                serialNum = "/dev/ttyHS0";
                break;
            case ST917:
                serialNum = "/dev/ttyMSM2";
                break;
            case ST917_V2:
                serialNum = "/dev/ttyHSL1";
                break;
            case ZoomSmart:
                serialNum = "/dev/ttyHSL3";
                break;
            case SD60RT:
                serialNum = "/dev/ttyMT0";
                break;
            default:
                // Any constant without its own case, such as ST907Ver2's neighbours added later,
                // would get this fallback.
                serialNum = "/dev/tty|192.168.1.100";
                break;
        }

        return serialNum;
    }

    // **** Get devices names ****
    public static String[] getDeviceNames() {
        // The array is indexed by DeviceType code. For example, index 0 is "no" for NONE, and
        // index 41 is "HDBX6" for HDBX6(41).
        return new String[]{"no", "CW", "trinea", "alps-konka77_cu_ics", "alps-kt45", "hd508", "IDAT", "JIEB",
                "ekemp", "alps-konka77_cu_ics_test", "senter-st308w", "senter-st907", "alps-g86", "HANDH_12",
                "armor", "CZ8800", "XISI", "XIBA", "senter-907", "alps-kt45Q",
                "Urovo_SQ31", "Urovo_SQ31Q", "K06SS_A", "HANDH_13", "senter-907-T8939", "senter-908", "senter-907v2", "IDAT-95w4g",
                "mt6737", "PAX", "ST917", "ST917_V2", "ZoomSmart", "SD60RT", "C72", "SD55", "vq513", "IDAT50",
                "PAX2", "C7000", "ALi", "HDBX6", "JAHT", "SD50", "ST55"
        };
    }

    public static int chmodPath(String path) {
        // The path is appended unquoted, so it should contain no spaces.
        String cmd = "chmod 777 " + path;
        try {
            // exec starts the command without waiting, so the permission change may not have
            // finished when this returns. A failure to start is ignored.
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
        }
        // This value is 0 whether or not chmod ran or succeeded.
        return 0;
    }
}
