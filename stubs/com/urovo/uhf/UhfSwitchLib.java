/*
 * Stand-in for the Urovo handheld's com.urovo.uhf.UhfSwitchLib (the UHF module's power switch).
 * It keeps the state it was switched to; 0 means done.
 */
package com.urovo.uhf;

public class UhfSwitchLib {
    public static boolean on;

    public int uhf_switch_init() {
        on = true;
        return 0;
    }

    public int uhf_switch_exit() {
        on = false;
        return 0;
    }
}
