/*
 * Stand-in for the camera barcode decoder SDK's DecodeResult (vendor library that can't be had here):
 * the text of a decoded barcode and the times the decode took.
 */
package com.imagealgorithmlab.barcode;

public class DecodeResult {
    private final String data;
    private long decodeTime;
    private long allTime;

    DecodeResult(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setDecodeTime(long ms) {
        decodeTime = ms;
    }

    public void setAllTime(long ms) {
        allTime = ms;
    }

    @Override
    public String toString() {
        return data + " (" + decodeTime + "/" + allTime + " ms)";
    }
}
