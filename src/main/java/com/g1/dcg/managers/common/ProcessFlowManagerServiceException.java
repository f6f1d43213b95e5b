package com.g1.dcg.managers.common;

/**
 * Raised by ProcessFlowManagerService when a process flow operation fails.
 */
public class ProcessFlowManagerServiceException extends Exception
{
	public ProcessFlowManagerServiceException()
	{
	}

	public ProcessFlowManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
