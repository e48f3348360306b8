/*
 * Stand-in for the PAX handheld's com.baifu.pow.bfPower (the UHF module's power switch).
 * It keeps the state it was switched to; 0 means done.
 */
package com.baifu.pow;

public class bfPower {
    public static boolean on;

    public static int Bfpowup() {
        on = true;
        return 0;
    }

    public static int Bfpowdown() {
        on = false;
        return 0;
    }
}
