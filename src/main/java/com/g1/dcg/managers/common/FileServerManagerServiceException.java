package com.g1.dcg.managers.common;

/**
 * Fault of FileServerManagerService: wraps the failure of one operation. The message is a field of its
 * own with its own getter, so that it crosses the SOAP boundary to the caller.
 */
public class FileServerManagerServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	private String message;

	public FileServerManagerServiceException() {
	}

	public FileServerManagerServiceException(Throwable cause) {
		super(cause);
		message = super.getMessage();
	}

	@Override
	public String getMessage() {
		return message;
	}
}
