package com.g1.dcg.managers.common;

/**
 * Fault of the web service: wraps the exception that made the operation fail.
 */
public class ServiceManagerServiceException extends Exception {

    public ServiceManagerServiceException(String message) {
        super(message);
    }

    public ServiceManagerServiceException(Exception cause) {
        super(cause);
    }
}
