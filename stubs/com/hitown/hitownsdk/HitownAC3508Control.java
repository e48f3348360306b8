/*
 * Stand-in for the HD508 handheld SDK's com.hitown.hitownsdk.HitownAC3508Control (the UHF
 * module's init and close). It keeps the state it was switched to.
 */
package com.hitown.hitownsdk;

public class HitownAC3508Control {
    private static final HitownAC3508Control INSTANCE = new HitownAC3508Control();
    public boolean open;

    public static HitownAC3508Control getInstance() {
        return INSTANCE;
    }

    public void init() {
        open = true;
    }

    public void close() {
        open = false;
    }
}
