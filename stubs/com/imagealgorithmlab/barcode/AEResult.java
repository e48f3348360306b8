/*
 * Stand-in for the camera barcode decoder SDK's AEResult (vendor library that can't be had here):
 * the exposure measure of one frame.
 */
package com.imagealgorithmlab.barcode;

public class AEResult {
    private final int illumAvg;

    AEResult(int illumAvg) {
        this.illumAvg = illumAvg;
    }

    /** Mean brightness (0..255) of the frame's luminance plane. */
    public int getIllumAvg() {
        return illumAvg;
    }
}
