// Stand-in for the platform's ExpirationConfigurationException.
package com.pb.spectrum.platform.server.config.api.expiration;

public class ExpirationConfigurationException extends Exception {
    public ExpirationConfigurationException() {
    }

    public ExpirationConfigurationException(String message) {
        super(message);
    }
}
