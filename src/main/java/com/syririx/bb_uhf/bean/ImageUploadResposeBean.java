/*
 * Holds the url field of an image upload answer.
 */
package com.syririx.bb_uhf.bean;

public class ImageUploadResposeBean {
    public String url;
}
