// Stand-in for the platform's ProductResourceConfigurationException.
package com.pb.spectrum.platform.server.config.api.resource;

public class ProductResourceConfigurationException extends Exception {
    public ProductResourceConfigurationException() {
    }

    public ProductResourceConfigurationException(String message) {
        super(message);
    }
}
