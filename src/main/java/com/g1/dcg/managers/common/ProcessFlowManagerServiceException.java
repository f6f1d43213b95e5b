package com.g1.dcg.managers.common;

/**
 * Fault of ProcessFlowManagerService: a process flow operation failed. The message is a field of its
 * own with its own getter, so that it crosses the SOAP boundary to the caller.
 */
public class ProcessFlowManagerServiceException extends Exception
{
	private static final long serialVersionUID = 1L;

	private String message;

	public ProcessFlowManagerServiceException()
	{
	}

	public ProcessFlowManagerServiceException(Exception cause)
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
