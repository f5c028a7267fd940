/*
 * Holds four strings for one country entry, set once by the constructor and read through getters.
 * The fields are package-private, so classes in this package can still change them directly.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

public class Cdata {

    String country;
    String isocode;
    String ccode;
    String cimage;

    public Cdata(String country, String isocode, String ccode, String cimage) {
        this.country = country;
        this.isocode = isocode;
        this.ccode = ccode;
        this.cimage = cimage;
    }

    public String getCcode() {
        return ccode;
    }

    public String getCountry() {
        return country;
    }

    public String getIsocode() {
        return isocode;
    }

    public String getcimage() {
        return cimage;
    }
}
