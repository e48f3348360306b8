/*
 * Stand-in for the UHF reader vendor SDK's UhfProtocol (a device library that can't be had here).
 * Only the TagData record that an inventory round returns.
 */
package com.hhw.uhfr;

public class UhfProtocol {
    /** One tag seen in an inventory round. */
    public static class TagData {
        public byte[] epcData = new byte[0];
        public byte[] tidData = new byte[0];
        public int tidLength;
        public int rssi;
    }
}
