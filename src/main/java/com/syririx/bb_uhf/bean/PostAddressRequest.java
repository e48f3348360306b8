/*
 * Body of the position upload ResultActivity sends: scanned tids, coordinates as strings and the
 * address.
 */
package com.syririx.bb_uhf.bean;

import java.util.List;

public class PostAddressRequest {
    public List<String> tids;
    public String latitude;
    public String longtitude;
    public AddressBean address;
}
