// Stand-in for the platform's ScheduleException.
package com.pb.spectrum.api.scheduling;

public class ScheduleException extends Exception {
    public ScheduleException() {
    }

    public ScheduleException(String message) {
        super(message);
    }
}
