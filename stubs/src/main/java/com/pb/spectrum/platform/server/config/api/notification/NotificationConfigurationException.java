// Stand-in for the platform's NotificationConfigurationException.
package com.pb.spectrum.platform.server.config.api.notification;

public class NotificationConfigurationException extends Exception {
    public NotificationConfigurationException() {
    }

    public NotificationConfigurationException(String message) {
        super(message);
    }

    public NotificationConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
