package com.g1.dcg.managers.common;

/**
 * Fault of JobManagerService: a job operation failed. The message is a field of its own with its own
 * getter, so that it crosses the SOAP boundary to the caller.
 */
public class JobManagerServiceException extends Exception
{
	private static final long serialVersionUID = 1L;

	private String message;

	public JobManagerServiceException()
	{
	}

	public JobManagerServiceException(String message)
	{
		super(message);
		this.message = message;
	}

	public JobManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
		message = cause.getMessage();
	}

	@Override
	public String getMessage()
	{
		return message;
	}
}
