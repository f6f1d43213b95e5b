/*
 * Declares the SOAP web service contract for three lists of delimiter definitions: field
 * separators, record separators and text qualifiers. Each list has a get, save and delete
 * operation on the Separator type, and every operation can report failure as
 * DataServerManagerServiceException.
 */
package com.g1.dcg.managers.dataserver;

import com.g1.dcg.managers.common.DataServerManagerServiceException;
import com.pb.spectrum.platform.server.config.core.dataserver.Separator;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface DataServerManagerService {
	public List<Separator> getFieldSeparators() throws DataServerManagerServiceException;
	public void deleteFieldSeparator(Separator separator) throws DataServerManagerServiceException;
	public void saveFieldSeparator(Separator separator) throws DataServerManagerServiceException;
	public List<Separator> getRecordSeparators() throws DataServerManagerServiceException;
	public void deleteRecordSeparator(Separator separator) throws DataServerManagerServiceException;
	public void saveRecordSeparator(Separator separator) throws DataServerManagerServiceException;
	/**
	 * Text qualifiers use the same Separator type as the two separator kinds.
	 */
	public List<Separator> getTextQualifiers() throws DataServerManagerServiceException;
	public void deleteTextQualifier(Separator separator) throws DataServerManagerServiceException;
	public void saveTextQualifier(Separator separator) throws DataServerManagerServiceException;
}
