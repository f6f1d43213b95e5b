// Stand-in for the platform's Time type (a time of day).
package com.pb.spectrum.api.datetime;

public class Time extends java.util.Date {
    public Time(java.util.Date value) {
        super(value.getTime());
    }
}
