/*
 * Body pairing photo groups (ImgInfo) with a report number; the constructor keeps the list as
 * given.
 */
package com.syririx.bb_uhf.bean;

import java.util.List;

public class PostImageRequest {
    public List<ImgInfo> imgInfos;
    public String reportNo;

    public PostImageRequest(List<ImgInfo> imgInfos, String reportNo) {
        this.imgInfos = imgInfos;
        this.reportNo = reportNo;
    }
}
