package com.syririx.bb_uhf.bean;

public class CanAddResponse {
    /** Whether the tag is known to the server. */
    public boolean exist;
}
