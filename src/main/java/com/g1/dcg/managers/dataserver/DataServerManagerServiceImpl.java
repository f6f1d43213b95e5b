/*
 * Implements the separator web service as a thin adapter over an injected data server
 * configuration manager. Each of the nine operations follows the same pattern: an optional trace
 * log of its input, one delegated call, an optional trace log of any returned list, and conversion
 * of any exception into DataServerManagerServiceException, so SOAP clients see a single fault
 * type. The configuration manager must be set through its setter before any call, and the class
 * does no validation of its own.
 */
package com.g1.dcg.managers.dataserver;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.DataServerManagerServiceException;
import com.pb.spectrum.platform.server.config.core.dataserver.DataServerConfigurationManager;
import com.pb.spectrum.platform.server.config.core.dataserver.Separator;

import java.util.List;

import javax.jws.WebService;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Manager
@WebService(
		serviceName = "DataServerManagerService",
		portName = "DataServerManagerServicePortType",
		endpointInterface = "com.g1.dcg.managers.dataserver.DataServerManagerService")
public class DataServerManagerServiceImpl implements DataServerManagerService {
	/**
	 * The logger is named after the runtime class through getClass(), so a subclass would log
	 * under its own name.
	 */
	private Log log = LogFactory.getLog(getClass());
	
	private DataServerConfigurationManager dataServerConfigurationManager;

	public void setDataServerConfigurationManager(
			DataServerConfigurationManager dataServerConfigurationManager) {
		this.dataServerConfigurationManager = dataServerConfigurationManager;
	}

	@Override
	public List<Separator> getFieldSeparators() throws DataServerManagerServiceException {
		// The isTraceEnabled guard keeps the message string from being built when tracing is off.
		if (log.isTraceEnabled()) {
			log.trace("getFieldSeparators");
		}
		try {
			List<Separator> separators = dataServerConfigurationManager.getFieldSeparators();
			if (log.isTraceEnabled()) {
				// ArrayUtils.toString accepts any object and logs a null result as {} instead of
				// failing.
				log.trace("getFieldSeparator result=" + ArrayUtils.toString(separators));
			}
			return separators;
		} catch (Exception e) {
			throw new DataServerManagerServiceException(e);
		}
	}

	@Override
	public void deleteFieldSeparator(Separator separator) throws DataServerManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("deleteFieldSeparator separator=" + separator);
		}
		try {
			dataServerConfigurationManager.deleteFieldSeparator(separator);
		} catch (Exception e) {
			throw new DataServerManagerServiceException(e);
		}
	}

	@Override
	public void saveFieldSeparator(Separator separator) throws DataServerManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("saveFieldSeparator separator=" + separator);
		}
		try {
			// Save and delete return nothing, so success is signalled only by the absence of an
			// exception.
			dataServerConfigurationManager.saveFieldSeparator(separator);
		} catch (Exception e) {
			throw new DataServerManagerServiceException(e);
		}
	}

	@Override
	public List<Separator> getRecordSeparators() throws DataServerManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("getRecordSeparators");
		}
		try {
			// Record separators go through the same get, log and wrap sequence as field
			// separators, using the manager's record separator call.
			List<Separator> separators = dataServerConfigurationManager.getRecordSeparators();
			if (log.isTraceEnabled()) {
				log.trace("getRecordSeparators result=" + ArrayUtils.toString(separators));
			}
			return separators;
		} catch (Exception e) {
			throw new DataServerManagerServiceException(e);
		}
	}

	@Override
	public void deleteRecordSeparator(Separator separator) throws DataServerManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("deleteRecordSeparator separator=" + separator);
		}
		try {
			dataServerConfigurationManager.deleteRecordSeparator(separator);
		} catch (Exception e) {
			throw new DataServerManagerServiceException(e);
		}
	}

	@Override
	public void saveRecordSeparator(Separator separator) throws DataServerManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("saveRecordSeparator separator=" + separator);
		}
		try {
			dataServerConfigurationManager.saveRecordSeparator(separator);
		} catch (Exception e) {
			throw new DataServerManagerServiceException(e);
		}
	}

	@Override
	public List<Separator> getTextQualifiers() throws DataServerManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("getTextQualifiers");
		}
		try {
			// The returned list is handed to the caller without being copied or filtered here.
			List<Separator> separators = dataServerConfigurationManager.getTextQualifiers();
			if (log.isTraceEnabled()) {
				log.trace("getTextQualifiers result=" + ArrayUtils.toString(separators));
			}
			return separators;
		} catch (Exception e) {
			throw new DataServerManagerServiceException(e);
		}
	}

	@Override
	public void deleteTextQualifier(Separator separator) throws DataServerManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("deleteTextQualifier separator=" + separator);
		}
		try {
			dataServerConfigurationManager.deleteTextQualifier(separator);
		} catch (Exception e) {
			throw new DataServerManagerServiceException(e);
		}
	}

	@Override
	public void saveTextQualifier(Separator separator) throws DataServerManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("saveTextQualifier separator=" + separator);
		}
		try {
			// As in every method here, the trace message uses the separator's toString, so its
			// content depends on how Separator renders itself.
			dataServerConfigurationManager.saveTextQualifier(separator);
		} catch (Exception e) {
			throw new DataServerManagerServiceException(e);
		}
	}
	
}
