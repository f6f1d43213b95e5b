package com.g1.dcg.managers.common;

/**
 * Raised by NotificationManagerService when a transport cannot be read.
 */
public class NotificationManagerServiceException extends Exception
{
	public NotificationManagerServiceException()
	{
	}

	public NotificationManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
