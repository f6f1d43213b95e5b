package com.g1.dcg.managers.common;

/**
 * Raised by SortConfigurationManagerService when the sort settings cannot be read.
 */
public class SortConfigurationManagerServiceException extends Exception
{
	public SortConfigurationManagerServiceException()
	{
	}

	public SortConfigurationManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
