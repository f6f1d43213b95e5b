// Stand-in for the platform's ProductSecurityException.
package com.pb.spectrum.api.security;

public class ProductSecurityException extends Exception {
    public ProductSecurityException(String message) {
        super(message);
    }
}
