/*
 * Stand-in for the PAX SDK's com.pax.api.BaseSystemManager: only its RFID power switch
 * (1 on, 0 off), which keeps the state it was switched to.
 */
package com.pax.api;

public class BaseSystemManager {
    private static final BaseSystemManager INSTANCE = new BaseSystemManager();
    public static boolean rfidPower;

    public static BaseSystemManager getInstance() throws BaseSystemException {
        return INSTANCE;
    }

    public void rfidPowerOnOff(int on) throws BaseSystemException {
        rfidPower = on == 1;
    }
}
