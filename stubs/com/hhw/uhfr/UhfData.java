/*
 * Stand-in for the UHF reader vendor SDK's UhfData (a device library that can't be had here).
 * Only the nested TagInfo type that reader.UhfReader names.
 */
package com.hhw.uhfr;

public class UhfData {
    /** One tag seen by the reader. */
    public static class TagInfo {
    }
}
