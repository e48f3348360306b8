/*
 * Spinner entry pairing a damageExtent value with a display name.
 */
package com.syririx.bb_uhf.bean;

public class SpinnerBean {
    public String damageExtent;
    public String name;

    public SpinnerBean(String damageExtent, String name) {
        this.damageExtent = damageExtent;
        this.name = name;
    }

    /**
     * ArrayAdapter shows toString, so only the name appears in the list.
     */
    @Override
    public String toString() {
        return name;
    }
}
