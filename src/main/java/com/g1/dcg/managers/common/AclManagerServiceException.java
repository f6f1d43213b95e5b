package com.g1.dcg.managers.common;

/**
 * A failure of an ACL operation, wrapping its cause.
 */
public class AclManagerServiceException extends Exception {

    public AclManagerServiceException(String message) {
        super(message);
    }

    public AclManagerServiceException(Throwable cause) {
        super(cause);
    }
}
