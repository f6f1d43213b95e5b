package com.g1.dcg.managers.common;

/**
 * Fault of DataServerManagerService: wraps the failure of one operation. The message is a field of its
 * own with its own getter, so that it crosses the SOAP boundary to the caller.
 */
public class DataServerManagerServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	private String message;

	public DataServerManagerServiceException() {
	}

	public DataServerManagerServiceException(Throwable cause) {
		super(cause);
		message = super.getMessage();
	}

	@Override
	public String getMessage() {
		return message;
	}
}
