/*
 * Declares the SOAP contract for data types: list the type tree, and ask whether one named type
 * can convert to another. Either call may fail with TypeManagerServiceException.
 */
package com.g1.dcg.managers.type;

import com.g1.dcg.managers.common.TypeManagerServiceException;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface TypeManagerService
{
	public List<TypeDescriptor> listTypes()						throws TypeManagerServiceException;
	public boolean canConvert(String fromType, String toType)	throws TypeManagerServiceException;
}
