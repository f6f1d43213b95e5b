// Stand-in for the platform's ServiceConfigurationException.
package com.pb.spectrum.platform.server.config.api.service;

public class ServiceConfigurationException extends Exception {
    public ServiceConfigurationException(String message) {
        super(message);
    }
}
