/*
 * Stand-in for the ALi handheld ROM's android.serialport.SerialportApi (the UHF module's power
 * switch). It keeps the state it was switched to.
 */
package android.serialport;

public class SerialportApi {
    private static final SerialportApi INSTANCE = new SerialportApi();
    public static boolean uhfPower;

    public static SerialportApi getInstance() {
        return INSTANCE;
    }

    public boolean uhfDevicePowerOn() {
        uhfPower = true;
        return true;
    }

    public boolean uhfDevicePowerOff() {
        uhfPower = false;
        return true;
    }
}
