/*
 * Implements the JDBC data source web service by splitting calls between two injected
 * collaborators. Stored connection and driver definitions go to the configuration manager. Testing
 * a connection, reading entity metadata, finding items and getting the quote identifier go to the
 * runtime provider. Metadata and item lookups first resolve the connection by name through this
 * class's own getConnectionByName, so an unknown name becomes an error before the runtime provider
 * is called. Most methods wrap any exception in DataSourceManagerServiceException, while the
 * deprecated driver methods rethrow configuration errors as the unchecked WebServiceException.
 * Both collaborators must be injected through their setters before use.
 */
package com.g1.dcg.managers.datasource;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.DataSourceManagerServiceException;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.ConnectionNotFoundException;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceConfigurationException;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceConnection;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceDriver;
import com.pb.spectrum.platform.server.config.core.datasource.jdbc.JdbcDataSourceConfigurationManager;
import com.pb.spectrum.platform.server.runtime.api.datasource.jdbc.DataSourceEntity;
import com.pb.spectrum.platform.server.runtime.api.datasource.jdbc.DataSourceItem;
import com.pb.spectrum.platform.server.runtime.api.datasource.jdbc.JdbcDataSourceRuntimeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.jws.WebService;
import javax.xml.ws.WebServiceException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Manager
@WebService(
		serviceName = "DataSourceManagerService",
		portName = "DataSourceManagerServicePortType",
		endpointInterface = "com.g1.dcg.managers.datasource.DataSourceManagerService")
public class DataSourceManagerServiceImpl implements DataSourceManagerService {
	private Log log = LogFactory.getLog(getClass());
	
	/**
	 * Receives every create, update, delete and lookup of stored connection and driver
	 * definitions.
	 */
	private JdbcDataSourceConfigurationManager jdbcDataSourceConfigurationManager;
	/**
	 * Receives the calls that act on a connection rather than on stored definitions: test,
	 * metadata, item search and quote identifier.
	 */
	private JdbcDataSourceRuntimeProvider jdbcDataSourceRuntimeProvider;

	public void setJdbcDataSourceConfigurationManager(
			JdbcDataSourceConfigurationManager jdbcDataSourceConfigurationManager) {
		this.jdbcDataSourceConfigurationManager = jdbcDataSourceConfigurationManager;
	}
	public void setJdbcDataSourceRuntimeProvider(
			JdbcDataSourceRuntimeProvider jdbcDataSourceRuntimeProvider) {
		this.jdbcDataSourceRuntimeProvider = jdbcDataSourceRuntimeProvider;
	}

	@Override
	public void createConnection(DataSourceConnection dataSourceConnection) throws DataSourceManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("createConnection dataSourceConnection=" + dataSourceConnection);
		}
		try {
			// Leading and trailing spaces are trimmed from the name before it is stored, so "
			// sales " becomes "sales". A null or empty name is passed on unchanged, and the
			// caller's object is modified in place.
			if (dataSourceConnection.getName() != null && dataSourceConnection.getName().length() > 0) {
				dataSourceConnection.setName(dataSourceConnection.getName().trim());
			}
			jdbcDataSourceConfigurationManager.createConnection(dataSourceConnection);
		} catch (Exception e) {
			// A null connection fails at getName and is wrapped here, along with any failure from
			// the configuration manager.
			throw new DataSourceManagerServiceException(e);
		}
	}

	@Override
	public void deleteConnection(String name) throws DataSourceManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("deleteConnection name=" + name);
		}
		try {
			jdbcDataSourceConfigurationManager.deleteConnection(name);
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
	}

	@Override
	public void updateConnection(DataSourceConnection dataSourceConnection) throws DataSourceManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("updateConnection dataSourceConnection=" + dataSourceConnection);
		}
		try {
			// The name is trimmed the same way as on create, so the name sent for update matches
			// the trimmed form used when creating.
			if (dataSourceConnection.getName() != null && dataSourceConnection.getName().length() > 0) {
				dataSourceConnection.setName(dataSourceConnection.getName().trim());
			}
			jdbcDataSourceConfigurationManager.updateConnection(dataSourceConnection);
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
	}

	@Override
	public void testConnection(DataSourceConnection dataSourceConnection) throws DataSourceManagerServiceException {
		// Unlike create and update, the name is not trimmed here, and the connection is tested
		// exactly as received.
		try {
			if (log.isTraceEnabled()) {
				log.trace("testConnection dataSourceConnection=" + dataSourceConnection);
			}
			jdbcDataSourceRuntimeProvider.testConnection(dataSourceConnection);
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
	}

	@Override
	public DataSourceConnection getConnectionByName(String name) throws DataSourceManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("getConnectionByName name=" + name);
		}
		// The result is initialised to null so the not-found path can fall through to the return
		// below. The specific catch must stay ahead of the general one, or Java rejects it as
		// unreachable.
		DataSourceConnection result = null;
		try {
			result = jdbcDataSourceConfigurationManager.getConnectionByName(name);
			if (log.isTraceEnabled()) {
				log.trace("getConnectionByName name=" + name + " result=" + result);
			}
		} catch (ConnectionNotFoundException e) {
			// an unknown connection yields null
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
		return result;
	}

	@Override
	public List<DataSourceConnection> getConnections() throws DataSourceManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("listConnections");
		}
		try {
			// The service method is getConnections, but it calls the manager's listConnections,
			// which is also the name used in the trace messages.
			List<DataSourceConnection> result = jdbcDataSourceConfigurationManager.listConnections();
			if (log.isTraceEnabled()) {
				log.trace("listConnections result=" + ArrayUtils.toString(result));
			}
			return result;
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
	}

	@Override
	public List<String> getConnectionNames() throws DataSourceManagerServiceException {
		try {
			List<String> names = new ArrayList<String>();
			// This reuses getConnections, so its exceptions arrive already wrapped and are wrapped
			// once more by the catch below.
			List<DataSourceConnection> connections = getConnections();
			// A null list yields an empty name list. Names are copied in list order, and a null
			// name is added as null.
			if (connections != null) {
				for (DataSourceConnection connection : connections) {
					names.add(connection.getName());
				}
			}
			return names;
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
	}

	@Override
	public List<DataSourceDriver> getDataSourceDrivers() throws DataSourceManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("listDataSourceDrivers");
		}
		try {
			List<DataSourceDriver> result = jdbcDataSourceConfigurationManager.listDataSourceDrivers();
			if (log.isTraceEnabled()) {
				log.trace("listDataSourceDrivers result=" + ArrayUtils.toString(result));
			}
			return result;
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
	}

	@Override
	public DataSourceDriver getDataSourceDriver(String name) throws DataSourceManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("getDataSourceDriver name=" + name);
		}
		try {
			// Unlike connections, there is no not-found handling here: whatever the manager
			// returns or throws for an unknown driver name is passed on, with exceptions wrapped.
			DataSourceDriver result = jdbcDataSourceConfigurationManager.getDriverByName(name);
			if (log.isTraceEnabled()) {
				log.trace("getDataSourceDriver name=" + name + " result=" + result);
			}
			return result;
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
	}
	
	@Override
	@Deprecated
	public void createDriver(DataSourceDriver dataSourceDriver) {
		if (log.isTraceEnabled()) {
			log.trace("createDriver dataSourceDriver=" + dataSourceDriver);
		}
		try {
			// Only DataSourceConfigurationException is converted to WebServiceException, and any
			// other runtime exception leaves the method unwrapped.
			jdbcDataSourceConfigurationManager.createDriver(dataSourceDriver);
		} catch (DataSourceConfigurationException e) {
			throw new WebServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void deleteDriver(String name) {
		if (log.isTraceEnabled()) {
			log.trace("deleteDriver name=" + name);
		}
		try {
			jdbcDataSourceConfigurationManager.deleteDriver(name);
		} catch (DataSourceConfigurationException e) {
			throw new WebServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void updateDriver(DataSourceDriver dataSourceDriver) {
		if (log.isTraceEnabled()) {
			log.trace("updateDriver dataSourceDriver=" + dataSourceDriver);
		}
		try {
			jdbcDataSourceConfigurationManager.updateDriver(dataSourceDriver);
		} catch (DataSourceConfigurationException e) {
			throw new WebServiceException(e);
		}
	}

	@Override
	public DataSourceEntity getEntityMetadata(String connectionName, String path) throws DataSourceManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("getEntityMetadata connectionName=" + connectionName + " path=" + path);
		}
		try {
			// For example, an unconfigured name "orders" makes getConnectionByName return null.
			// The next line then throws "No configuration found with name orders", and the catch
			// below wraps that in DataSourceManagerServiceException.
			DataSourceConnection connection = getConnectionByName(connectionName);
			if (connection == null) {
				throw new DataSourceConfigurationException("No configuration found with name " + connectionName);
			}
			// The resolved stored connection, not just its name, is handed to the runtime provider
			// together with the path.
			DataSourceEntity result = jdbcDataSourceRuntimeProvider.getEntityMetadata(connection, path);
			if (log.isTraceEnabled()) {
				log.trace("getEntityMetadata connectionName=" + connectionName + " path=" + path + " result=" + result);
			}
			return result;
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
	}

	@Override
	public Set<DataSourceItem> findDataSourceItems(String connectionName, String path, String filter, int access)
			throws DataSourceManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("findDataSourceItems connectionName=" + connectionName + " path=" + path + " filter=" + filter + " access=" + access);
		}
		try {
			// The name is resolved exactly as in getEntityMetadata, so an unknown name fails
			// before the runtime provider is searched.
			DataSourceConnection connection = getConnectionByName(connectionName);
			if (connection == null) {
				throw new DataSourceConfigurationException("No configuration found with name " + connectionName);
			}
			Set<DataSourceItem> result = jdbcDataSourceRuntimeProvider.findDataSourceItems(connection, path, filter, access);
			if (log.isTraceEnabled()) {
				// The result set is logged through ArrayUtils.toString, which prints {} for a null
				// set.
				log.trace("findDataSourceItems connectionName=" + connectionName + " path=" + path + " filter=" + filter + " access=" + access + " result=" + ArrayUtils.toString(result));
			}
			return result;
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public List<DataSourceConnection> findConnectionsForDriver(String name) {
		if (log.isTraceEnabled()) {
			log.trace("findConnectionsForDriver id=" + name);
		}
		try {
			// This is deprecated like the driver methods and handled the same way: configuration
			// errors become WebServiceException and nothing else is caught.
			List<DataSourceConnection> result = jdbcDataSourceConfigurationManager.findConnectionsForDriver(name);
			if (log.isTraceEnabled()) {
				log.trace("findConnectionsForDriver name=" + name + " result=" + ArrayUtils.toString(result));
			}
			return result;
		} catch (DataSourceConfigurationException e) {
			throw new WebServiceException(e);
		}
	}

	@Override
	public String getQuoteIdentifier(DataSourceConnection dataSourceConnection) throws DataSourceManagerServiceException {
		try {
			if (log.isTraceEnabled()) {
				log.trace("getQuoteIdentifier dataSourceConnection=" + dataSourceConnection);
			}
			// The connection object is passed straight to the runtime provider with no name lookup
			// or trimming.
			return jdbcDataSourceRuntimeProvider.getQuoteIdentifier(dataSourceConnection);
		} catch (Exception e) {
			throw new DataSourceManagerServiceException(e);
		}
	}
	
}
