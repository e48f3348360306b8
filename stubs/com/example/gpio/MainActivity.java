/*
 * Stand-in for the K06SS-A handheld's GPIO library (com.example.gpio.MainActivity, static GPIO
 * calls). It keeps each pin's mode, direction and level as set.
 */
package com.example.gpio;

import java.util.HashSet;
import java.util.Set;

public class MainActivity {
    public static boolean ready;
    public static final Set<Integer> gpioMode = new HashSet<>();
    public static final Set<Integer> output = new HashSet<>();
    public static final Set<Integer> high = new HashSet<>();

    public static void gpioInit() {
        ready = true;
    }

    /** 1 when the pin is in GPIO mode, else 0. */
    public static int getGpioMode(int pin) {
        return gpioMode.contains(pin) ? 1 : 0;
    }

    public static void setGpioMode(int pin) {
        gpioMode.add(pin);
    }

    public static void setGpioOutput(int pin) {
        output.add(pin);
    }

    public static void setGpioDataHigh(int pin) {
        high.add(pin);
    }

    public static void setGpioDataLow(int pin) {
        high.remove(pin);
    }
}
