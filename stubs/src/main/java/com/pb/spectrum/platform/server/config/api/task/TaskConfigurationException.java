// Stand-in for the platform's TaskConfigurationException.
package com.pb.spectrum.platform.server.config.api.task;

public class TaskConfigurationException extends Exception {
    public TaskConfigurationException() {
    }

    public TaskConfigurationException(String message) {
        super(message);
    }
}
