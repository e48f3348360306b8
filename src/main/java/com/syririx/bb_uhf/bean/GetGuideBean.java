/*
 * Plain holder of one guide entry, a title and its content.
 */
package com.syririx.bb_uhf.bean;

public class GetGuideBean {
    public String title;
    public String content;
}
