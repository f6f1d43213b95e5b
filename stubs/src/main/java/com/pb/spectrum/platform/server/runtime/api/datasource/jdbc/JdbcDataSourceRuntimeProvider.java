// Stand-in for the platform's JdbcDataSourceRuntimeProvider: works through java.sql with the connection's driver and URL.
package com.pb.spectrum.platform.server.runtime.api.datasource.jdbc;

import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceConfigurationException;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceConnection;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceDriver;
import com.pb.spectrum.platform.server.config.core.datasource.jdbc.JdbcDataSourceConfigurationManager;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

public class JdbcDataSourceRuntimeProvider {
    private final JdbcDataSourceConfigurationManager configurationManager;

    public JdbcDataSourceRuntimeProvider(JdbcDataSourceConfigurationManager configurationManager) {
        this.configurationManager = configurationManager;
    }

    public void testConnection(DataSourceConnection dataSourceConnection) throws Exception {
        connect(dataSourceConnection).close();
    }

    public String getQuoteIdentifier(DataSourceConnection dataSourceConnection) throws Exception {
        try (Connection c = connect(dataSourceConnection)) {
            return c.getMetaData().getIdentifierQuoteString();
        }
    }

    /** An empty path lists the schemas; a schema lists its tables (read, write) and views (read) that share a bit with access. */
    public Set<DataSourceItem> findDataSourceItems(DataSourceConnection dataSourceConnection, String path, String filter, int access)
            throws Exception {
        Set<DataSourceItem> items = new LinkedHashSet<>();
        int readWrite = DataSourceItem.READ | DataSourceItem.WRITE;
        try (Connection c = connect(dataSourceConnection)) {
            DatabaseMetaData md = c.getMetaData();
            if (path == null || path.isEmpty()) {
                try (ResultSet rs = md.getSchemas(null, filter)) {
                    while (rs.next() && (access & readWrite) != 0) {
                        String schema = rs.getString("TABLE_SCHEM");
                        items.add(new DataSourceItem(schema, schema, "SCHEMA", readWrite));
                    }
                }
                return items;
            }
            try (ResultSet rs = md.getTables(null, path, filter, null)) {
                while (rs.next()) {
                    String name = rs.getString("TABLE_NAME");
                    String type = rs.getString("TABLE_TYPE");
                    int itemAccess = type.contains("VIEW") ? DataSourceItem.READ
                            : type.endsWith("TABLE") && !type.startsWith("SYSTEM") ? readWrite : 0;
                    if ((itemAccess & access) != 0) {
                        items.add(new DataSourceItem(name, path + "/" + name, type.contains("VIEW") ? "VIEW" : "TABLE", itemAccess));
                    }
                }
            }
        }
        return items;
    }

    /** The path is schema/table, or a table name alone. */
    public DataSourceEntity getEntityMetadata(DataSourceConnection dataSourceConnection, String path) throws Exception {
        int slash = path.lastIndexOf('/');
        DataSourceEntity entity = new DataSourceEntity(path);
        try (Connection c = connect(dataSourceConnection);
                ResultSet rs = c.getMetaData().getColumns(null, slash < 0 ? null : path.substring(0, slash), path.substring(slash + 1), null)) {
            while (rs.next()) {
                entity.getColumns().add(new DataSourceEntity.Column(rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME"),
                        rs.getInt("COLUMN_SIZE"), rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls));
            }
        }
        if (entity.getColumns().isEmpty()) {
            throw new SQLException("No table or view at " + path);
        }
        return entity;
    }

    private Connection connect(DataSourceConnection dataSourceConnection) throws Exception {
        DataSourceDriver driver = configurationManager.getDriverByName(dataSourceConnection.getDriver());
        if (driver == null) {
            throw new DataSourceConfigurationException("No driver named " + dataSourceConnection.getDriver());
        }
        Properties info = new Properties();
        if (dataSourceConnection.getUsername() != null) {
            info.setProperty("user", dataSourceConnection.getUsername());
        }
        if (dataSourceConnection.getPassword() != null) {
            info.setProperty("password", dataSourceConnection.getPassword());
        }
        Driver jdbc = (Driver) Class.forName(driver.getDriverClass()).getDeclaredConstructor().newInstance();
        Connection connection = jdbc.connect(dataSourceConnection.getUrl(), info);
        if (connection == null) {
            throw new SQLException("Driver " + driver.getName() + " does not accept " + dataSourceConnection.getUrl());
        }
        return connection;
    }
}
