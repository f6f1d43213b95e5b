package com.g1.dcg.managers.common;

/**
 * Raised by JobManagerService when a job operation fails.
 */
public class JobManagerServiceException extends Exception
{
	public JobManagerServiceException()
	{
	}

	public JobManagerServiceException(String message)
	{
		super(message);
	}

	public JobManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
