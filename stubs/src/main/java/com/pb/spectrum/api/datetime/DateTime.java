// Stand-in for the platform's DateTime type (a date and time).
package com.pb.spectrum.api.datetime;

public class DateTime extends java.util.Date {
    public DateTime(java.util.Date value) {
        super(value.getTime());
    }
}
