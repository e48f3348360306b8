/*
 * Stand-in for the HDBX6 vendor SDK's cn.pda.serialport.SerialPort: only its GPIO switches,
 * which keep the level each pin was set to.
 */
package cn.pda.serialport;

import java.util.HashSet;
import java.util.Set;

public class SerialPort {
    /** Pins now driven high. */
    public static final Set<Integer> high = new HashSet<>();

    public void setGPIOhigh(int pin) {
        high.add(pin);
    }

    public void setGPIOlow(int pin) {
        high.remove(pin);
    }
}
