// Stand-in for the platform's ServiceTransactionException.
package com.pb.spectrum.platform.server.transaction.api.service;

public class ServiceTransactionException extends Exception {
    public ServiceTransactionException() {
    }

    public ServiceTransactionException(String message) {
        super(message);
    }
}
