/*
 * Stand-in for the camera barcode decoder SDK's AEMgr (vendor library that can't be had here).
 * There is no scan engine hardware: torch, aimer and the exposure run are kept as plain state;
 * the frame measure is computed from the frame.
 */
package com.imagealgorithmlab.barcode;

public class AEMgr {
    /** the settings handed in; with no device behind the stand-in nothing reads them */
    private int[] settings;
    private boolean flashOn;
    private boolean aimerOn;
    private boolean running;

    public void initialize(int a, int illumAvg, int c, int d, int e) {
        settings = new int[] { a, illumAvg, c, d, e };
    }

    public void setFlashOn(boolean on) {
        flashOn = on;
    }

    public void setAimerOn(boolean on) {
        aimerOn = on;
    }

    public void beginAE() {
        running = true;
    }

    public void endAE() {
        running = false;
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
