package com.g1.dcg.managers.common;

/**
 * Fault of LocalSystemManagerService: wraps the failure of one operation. The message is a field of its
 * own with its own getter, so that it crosses the SOAP boundary to the caller.
 */
public class LocalSystemManagerServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	private String message;

	public LocalSystemManagerServiceException() {
	}

	public LocalSystemManagerServiceException(Throwable cause) {
		super(cause);
		message = super.getMessage();
	}

	@Override
	public String getMessage() {
		return message;
	}
}
