/*
 * Plain holder of one checked part as the server sends it. ResultActivity collects the non-empty
 * codes of these parts for the photo upload. The fields are public, and the getters only read
 * them.
 */
package com.syririx.bb_uhf.bean;

import java.util.List;

/** A checked part: result "00" passed, "01" mismatching, "02" other, "03" failed. */
public class PartBean {
    public String code;
    public String name;
    public String quality;
    public String oe;
    public String result;
    public String resultDesc;
    public List<String> imgList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getQuality() {
        return quality;
    }

    public String getOe() {
        return oe;
    }

    public String getResult() {
        return result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
