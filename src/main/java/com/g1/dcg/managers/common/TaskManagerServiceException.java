package com.g1.dcg.managers.common;

/**
 * Raised by TaskManagerService when a task or a schedulable target cannot be read.
 */
public class TaskManagerServiceException extends Exception
{
	public TaskManagerServiceException()
	{
	}

	public TaskManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
