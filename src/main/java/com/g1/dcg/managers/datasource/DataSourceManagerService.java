/*
 * Declares the SOAP web service contract for JDBC data sources. It covers managing named
 * connections and drivers, testing a connection, and browsing a connection's entities and items
 * for metadata. Most operations declare DataSourceManagerServiceException. The driver create,
 * delete and update calls and findConnectionsForDriver declare no checked exception.
 */
package com.g1.dcg.managers.datasource;

import com.g1.dcg.managers.common.DataSourceManagerServiceException;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceConnection;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceDriver;
import com.pb.spectrum.platform.server.runtime.api.datasource.jdbc.DataSourceEntity;
import com.pb.spectrum.platform.server.runtime.api.datasource.jdbc.DataSourceItem;

import java.util.List;
import java.util.Set;

import javax.jws.WebService;

@WebService
public interface DataSourceManagerService {
	public void createConnection(DataSourceConnection dataSourceConnection) throws DataSourceManagerServiceException;
	/**
	 * Delete and lookup address connections by name, while create, update and test take the whole
	 * connection object.
	 */
	public void deleteConnection(String name) throws DataSourceManagerServiceException;
	public void updateConnection(DataSourceConnection dataSourceConnection) throws DataSourceManagerServiceException;
	public void testConnection(DataSourceConnection dataSourceConnection) throws DataSourceManagerServiceException;
	public DataSourceConnection getConnectionByName(String name) throws DataSourceManagerServiceException;
	public List<String> getConnectionNames() throws DataSourceManagerServiceException;
	public List<DataSourceConnection> getConnections() throws DataSourceManagerServiceException;
	public List<DataSourceDriver> getDataSourceDrivers() throws DataSourceManagerServiceException;
	public DataSourceDriver getDataSourceDriver(String name) throws DataSourceManagerServiceException;
	/**
	 * These four members declare no checked exception, so failures from them can reach clients
	 * only as unchecked exceptions.
	 */
	public void createDriver(DataSourceDriver dataSourceDriver);
	public void deleteDriver(String name);
	public void updateDriver(DataSourceDriver dataSourceDriver);
	public List<DataSourceConnection> findConnectionsForDriver(String name);
	public DataSourceEntity getEntityMetadata(String connectionName, String path) throws DataSourceManagerServiceException;
	/**
	 * Item lookup takes a connection name, a path, a filter and an integer access value, all of
	 * which the implementation passes on to the runtime provider.
	 */
	public Set<DataSourceItem> findDataSourceItems(String connectionName, String path, String filter, int access) throws DataSourceManagerServiceException;
	public String getQuoteIdentifier(DataSourceConnection dataSourceConnection) throws DataSourceManagerServiceException;
}
