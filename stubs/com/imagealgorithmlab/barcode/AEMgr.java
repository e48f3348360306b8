/*
 * Stand-in for the camera barcode decoder SDK's AEMgr (vendor library that can't be had here).
 * There is no scan engine hardware: the settings, torch, aimer and exposure-run calls have nothing
 * to drive; the frame measure is computed from the frame.
 */
package com.imagealgorithmlab.barcode;

public class AEMgr {
    public void initialize(int a, int illumAvg, int c, int d, int e) {
    }

    public void setFlashOn(boolean on) {
    }

    public void setAimerOn(boolean on) {
    }

    public void beginAE() {
    }

    public void endAE() {
    }

    /** Mean of the frame's luminance plane (the first width*height bytes of an NV21 frame). */
    public AEResult caculateFrameAE(byte[] nv21, int width, int height) {
        int n = Math.min(width * height, nv21.length);
        long sum = 0;
        for (int i = 0; i < n; i++) {
            sum += nv21[i] & 0xff;
        }
        return new AEResult(n == 0 ? 0 : (int) (sum / n));
    }
}
