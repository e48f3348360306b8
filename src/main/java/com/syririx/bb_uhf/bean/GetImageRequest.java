/*
 * Request holding part codes and a report number; the constructor keeps the list reference as
 * given.
 */
package com.syririx.bb_uhf.bean;

import java.util.List;

public class GetImageRequest {
    public List<String> codeList;
    public String reportNo;

    public GetImageRequest(List<String> codeList, String reportNo) {
        this.codeList = codeList;
        this.reportNo = reportNo;
    }
}
