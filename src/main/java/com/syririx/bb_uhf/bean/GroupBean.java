/*
 * ResultActivity walks parts to collect part codes for the photo upload; the field starts as an
 * empty list.
 */
package com.syririx.bb_uhf.bean;

import java.util.ArrayList;

/** The checked parts labelled by one user. */
public class GroupBean {
    public String labelUser;
    public boolean cooperative;
    public ArrayList<PartBean> parts = new ArrayList<>();

    public String getLabelUser() {
        return labelUser;
    }

    public boolean isCooperative() {
        return cooperative;
    }

    public ArrayList<PartBean> getParts() {
        return parts;
    }
}
