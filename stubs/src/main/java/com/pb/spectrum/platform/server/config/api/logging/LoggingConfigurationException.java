// Stand-in for the platform's LoggingConfigurationException.
package com.pb.spectrum.platform.server.config.api.logging;

public class LoggingConfigurationException extends Exception {
    public LoggingConfigurationException() {
    }

    public LoggingConfigurationException(String message) {
        super(message);
    }
}
