package com.g1.dcg.managers.common;

/**
 * Fault of DataSourceManagerService: wraps the failure of one operation. The message is a field of its
 * own with its own getter, so that it crosses the SOAP boundary to the caller.
 */
public class DataSourceManagerServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	private String message;

	public DataSourceManagerServiceException() {
	}

	public DataSourceManagerServiceException(Throwable cause) {
		super(cause);
		message = super.getMessage();
	}

	@Override
	public String getMessage() {
		return message;
	}
}
