package com.g1.dcg.managers.common;

/**
 * Raised by ConsoleManagerService when the view archives cannot be read.
 */
public class ConsoleManagerServiceException extends Exception
{
	public ConsoleManagerServiceException()
	{
	}

	public ConsoleManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
