package com.g1.dcg.managers.common;

/**
 * Raised by ReportManagerService when the report settings or templates cannot be read.
 */
public class ReportManagerServiceException extends Exception
{
	public ReportManagerServiceException()
	{
	}

	public ReportManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
