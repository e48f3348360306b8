/*
 * Stand-in for the iData 95w4g SDK's com.example.scarx.idcardreader.SimpleInterface (the UHF
 * power ioctls). It keeps the state it was switched to.
 */
package com.example.scarx.idcardreader;

public class SimpleInterface {
    public static boolean uhfPower;

    public static boolean IOCTL_UHF_POWER_ON() {
        uhfPower = true;
        return true;
    }

    public static boolean IOCTL_UHF_POWER_OFF() {
        uhfPower = false;
        return true;
    }
}
