// Stand-in for the platform's ServiceNotFoundConfigurationException.
package com.pb.spectrum.platform.server.config.api.service;

public class ServiceNotFoundConfigurationException extends ServiceConfigurationException {
    public ServiceNotFoundConfigurationException(String serviceName) {
        super("No service named " + serviceName);
    }
}
