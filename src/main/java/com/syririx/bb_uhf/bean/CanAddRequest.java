/*
 * Body holding a single tid, sent under its public field name.
 */
package com.syririx.bb_uhf.bean;

public class CanAddRequest {
    public String tid;
}
