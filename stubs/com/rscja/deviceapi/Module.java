/*
 * Stand-in for the Chainway device API's com.rscja.deviceapi.Module: power to numbered modules.
 * It keeps the modules switched on.
 */
package com.rscja.deviceapi;

import com.rscja.deviceapi.exception.ConfigurationException;

import java.util.HashSet;
import java.util.Set;

public class Module {
    private static final Module INSTANCE = new Module();
    public final Set<Integer> powered = new HashSet<>();

    public static Module getInstance() throws ConfigurationException {
        return INSTANCE;
    }

    public boolean powerOn(int module) {
        powered.add(module);
        return true;
    }

    public boolean powerOff(int module) {
        powered.remove(module);
        return true;
    }

    public boolean init(int module) {
        return powerOn(module);
    }

    /** Switches every module off. */
    public boolean free() {
        powered.clear();
        return true;
    }
}
