package com.g1.dcg.managers.common;

/**
 * Raised by ConversionManagerService when a conversion setting, parse or format fails.
 */
public class ConversionManagerServiceException extends Exception
{
	public ConversionManagerServiceException()
	{
	}

	public ConversionManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
