package com.g1.dcg.managers.common;

/**
 * Fault of the web service: wraps the exception that made the operation fail.
 */
public class StageManagerServiceException extends Exception {

    public StageManagerServiceException(String message) {
        super(message);
    }

    public StageManagerServiceException(Exception cause) {
        super(cause);
    }
}
