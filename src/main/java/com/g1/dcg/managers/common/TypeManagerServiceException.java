package com.g1.dcg.managers.common;

/**
 * Raised by TypeManagerService when the types cannot be listed or compared.
 */
public class TypeManagerServiceException extends Exception
{
	public TypeManagerServiceException()
	{
	}

	public TypeManagerServiceException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
