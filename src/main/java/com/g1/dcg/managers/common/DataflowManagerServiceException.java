package com.g1.dcg.managers.common;

/**
 * Fault of the web service: wraps the exception that made the operation fail.
 */
public class DataflowManagerServiceException extends Exception {

    public DataflowManagerServiceException(String message) {
        super(message);
    }

    public DataflowManagerServiceException(Exception cause) {
        super(cause);
    }
}
