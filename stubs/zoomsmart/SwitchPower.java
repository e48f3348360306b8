/*
 * Stand-in for the ZoomSmart handheld's zoomsmart.SwitchPower (the UHF module's power switch).
 * It keeps the state it was switched to.
 */
package zoomsmart;

public class SwitchPower {
    public static boolean on;

    public static void setPower(boolean power) {
        on = power;
    }
}
