/*
 * Stand-in for the Senter handheld SDK's senter.ModulePower (per-model UHF power switches).
 * It keeps the models whose module is switched on.
 */
package senter;

import java.util.HashSet;
import java.util.Set;

public class ModulePower {
    public static final Set<String> on = new HashSet<>();

    public static void powerOnSt308w() {
        on.add("st308w");
    }

    public static void powerOffSt308w() {
        on.remove("st308w");
    }

    public static void powerOnSt907() {
        on.add("st907");
    }

    public static void powerOffSt907() {
        on.remove("st907");
    }

    public static void powerOnSt907V2() {
        on.add("st907v2");
    }

    public static void powerOffSt907V2() {
        on.remove("st907v2");
    }

    public static void powerOnSt917() {
        on.add("st917");
    }

    public static void powerOffSt917() {
        on.remove("st917");
    }

    public static void powerOnSt917V2() {
        on.add("st917v2");
    }

    public static void powerOffSt917V2() {
        on.remove("st917v2");
    }
}
