package com.g1.dcg.managers.common;

/**
 * Raised by EventLogManagerService when an event log cannot be read.
 */
public class EventLogManagerServiceException extends Exception
{
	public EventLogManagerServiceException()
	{
	}

	public EventLogManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
