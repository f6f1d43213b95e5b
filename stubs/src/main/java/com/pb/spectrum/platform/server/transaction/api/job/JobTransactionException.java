// Stand-in for the platform's JobTransactionException.
package com.pb.spectrum.platform.server.transaction.api.job;

public class JobTransactionException extends Exception {
    public JobTransactionException(String message) {
        super(message);
    }
}
