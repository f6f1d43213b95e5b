package com.g1.dcg.managers.common;

/**
 * Raised by ExpirationManagerService when the expiration check fails.
 */
public class ExpirationManagerServiceException extends Exception
{
	public ExpirationManagerServiceException()
	{
	}

	public ExpirationManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
