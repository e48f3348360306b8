package com.syririx.bb_uhf.base;

/** Settings the app changes while running. */
public class AppConfig {
    /** The server the app talks to; the environment buttons switch it. */
    public static String baseUrl = com.syririx.bb_uhf.AppConfig.BASE_URL;

    /** The first 7 characters of the tids of the app's tags. */
    public static String tagPrefix = "E280110";
}
