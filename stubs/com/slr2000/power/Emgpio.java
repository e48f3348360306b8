/*
 * Stand-in for the MT6737 handheld's com.slr2000.power.Emgpio (the UHF module's power switch).
 * It keeps the state it was switched to.
 */
package com.slr2000.power;

public class Emgpio {
    public static boolean on;

    public static boolean poweron() {
        on = true;
        return true;
    }

    public static boolean poweroff() {
        on = false;
        return true;
    }
}
