// Stand-in for the platform's Date type (a calendar date).
package com.pb.spectrum.api.datetime;

public class Date extends java.util.Date {
    public Date(java.util.Date value) {
        super(value.getTime());
    }
}
