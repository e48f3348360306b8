package com.syririx.bb_uhf.bean;

import java.io.Serializable;

/** The address of a location fix, handed on to ResultActivity as an extra. */
public class AddressBean implements Serializable {
    public String country;
    public String countryCode;
    public String province;
    public String city;
    public String cityCode;
    public String district;
    public String street;
    public String streetNumber;
    public String adcode;
    public String address;
    public String town;
}
