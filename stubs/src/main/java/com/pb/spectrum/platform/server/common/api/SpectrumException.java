// Stand-in for the platform's SpectrumException.
package com.pb.spectrum.platform.server.common.api;

public class SpectrumException extends Exception {
    public SpectrumException() {
    }

    public SpectrumException(String message) {
        super(message);
    }

    public SpectrumException(String message, Throwable cause) {
        super(message, cause);
    }
}
