// Stand-in for the platform's JdbcDataSourceConfigurationManager: connections and drivers kept in memory.
package com.pb.spectrum.platform.server.config.core.datasource.jdbc;

import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.ConnectionNotFoundException;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceConfigurationException;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceConnection;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceDriver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JdbcDataSourceConfigurationManager {
    private final Map<String, DataSourceConnection> connections = new LinkedHashMap<>();
    private final Map<String, DataSourceDriver> drivers = new LinkedHashMap<>();

    public JdbcDataSourceConfigurationManager() {
        for (Map.Entry<String, String> e : PlatformData.withPrefix("datasource.driver.").entrySet()) {
            drivers.put(e.getKey(), new DataSourceDriver(e.getKey(), e.getValue()));
        }
    }

    public synchronized void createConnection(DataSourceConnection connection) throws DataSourceConfigurationException {
        if (connection.getName() == null || connection.getName().isEmpty()) {
            throw new DataSourceConfigurationException("A connection needs a name");
        }
        if (connections.containsKey(connection.getName())) {
            throw new DataSourceConfigurationException("A connection named " + connection.getName() + " already exists");
        }
        connections.put(connection.getName(), connection);
    }

    public synchronized void deleteConnection(String name) throws ConnectionNotFoundException {
        getConnectionByName(name);
        connections.remove(name);
    }

    public synchronized void updateConnection(DataSourceConnection connection) throws ConnectionNotFoundException {
        getConnectionByName(connection.getName());
        connections.put(connection.getName(), connection);
    }

    public synchronized DataSourceConnection getConnectionByName(String name) throws ConnectionNotFoundException {
        DataSourceConnection connection = connections.get(name);
        if (connection == null) {
            throw new ConnectionNotFoundException("No connection named " + name);
        }
        return connection;
    }

    public synchronized List<DataSourceConnection> listConnections() {
        return new ArrayList<>(connections.values());
    }

    public synchronized List<DataSourceDriver> listDataSourceDrivers() {
        return new ArrayList<>(drivers.values());
    }

    public synchronized DataSourceDriver getDriverByName(String name) {
        return drivers.get(name);
    }

    public synchronized void createDriver(DataSourceDriver driver) throws DataSourceConfigurationException {
        if (driver.getName() == null || drivers.containsKey(driver.getName())) {
            throw new DataSourceConfigurationException("A driver named " + driver.getName() + " already exists or has no name");
        }
        drivers.put(driver.getName(), driver);
    }

    public synchronized void deleteDriver(String name) throws DataSourceConfigurationException {
        knownDriver(name);
        drivers.remove(name);
    }

    public synchronized void updateDriver(DataSourceDriver driver) throws DataSourceConfigurationException {
        knownDriver(driver.getName());
        drivers.put(driver.getName(), driver);
    }

    public synchronized List<DataSourceConnection> findConnectionsForDriver(String name) throws DataSourceConfigurationException {
        knownDriver(name);
        List<DataSourceConnection> result = new ArrayList<>();
        for (DataSourceConnection connection : connections.values()) {
            if (name.equals(connection.getDriver())) {
                result.add(connection);
            }
        }
        return result;
    }

    private void knownDriver(String name) throws DataSourceConfigurationException {
        if (!drivers.containsKey(name)) {
            throw new DataSourceConfigurationException("No driver named " + name);
        }
    }
}
