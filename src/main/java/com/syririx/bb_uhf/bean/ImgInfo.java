package com.syririx.bb_uhf.bean;

import java.util.ArrayList;
import java.util.List;

/** One photo group of a case: code "-1" is the car front/rear group, other codes a part's group. */
public class ImgInfo {
    public String code;
    public String name;
    public List<String> imgList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
