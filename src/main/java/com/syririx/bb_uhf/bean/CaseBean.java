/*
 * ResultActivity builds one per non-empty check field and hands the list to CaseMessageAdapter; it
 * has no setters.
 */
package com.syririx.bb_uhf.bean;

/** One label/value row of a check result. */
public class CaseBean {
    private String hint;
    private String message;

    public CaseBean(String hint, String message) {
        this.hint = hint;
        this.message = message;
    }

    public String getHint() {
        return hint;
    }

    public String getMessage() {
        return message;
    }
}
