// Stand-in for the platform's ValidationException.
package com.pb.spectrum.platform.server.common.validation;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
