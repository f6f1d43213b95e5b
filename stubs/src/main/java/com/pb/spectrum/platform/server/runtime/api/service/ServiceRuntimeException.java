// Stand-in for the platform's ServiceRuntimeException.
package com.pb.spectrum.platform.server.runtime.api.service;

public class ServiceRuntimeException extends Exception {
    public ServiceRuntimeException(String message) {
        super(message);
    }

    public ServiceRuntimeException(Exception cause) {
        super(cause);
    }
}
