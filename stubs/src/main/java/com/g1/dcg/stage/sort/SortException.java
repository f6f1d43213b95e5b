// Stand-in for the platform's SortException.
package com.g1.dcg.stage.sort;

public class SortException extends Exception {
    public SortException() {
    }

    public SortException(String message) {
        super(message);
    }
}
