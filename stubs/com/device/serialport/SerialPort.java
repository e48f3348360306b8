/*
 * Stand-in for the iData handheld SDK's com.device.serialport.SerialPort: its UHF power ioctl
 * (3 on, 4 off; 0 means done, -1 an unknown command) and its numbered serial device paths.
 */
package com.device.serialport;

public class SerialPort {
    public static boolean uhfPower;

    public static int ioctlFromJNI(int cmd) {
        if (cmd == 3) {
            uhfPower = true;
        } else if (cmd == 4) {
            uhfPower = false;
        } else {
            return -1;
        }
        return 0;
    }

    public static String getDevPath(int index) {
        return "/dev/ttyMT" + index;
    }
}
