/*
 * Checks the data source service against in-memory H2 databases. It covers creating, updating and
 * deleting JDBC connections and drivers, browsing schemas, tables and views, and reading column
 * metadata. h2 builds a connection for the driver named "H2" with user sa. paths reduces the
 * returned items to a sorted set of their paths.
 */
package com.g1.dcg.managers.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.common.DataSourceManagerServiceException;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceConnection;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceDriver;
import com.pb.spectrum.platform.server.runtime.api.datasource.jdbc.DataSourceItem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class DataSourceManagerServiceTest {

    private final DataSourceManagerService service = TestServer.client(DataSourceManagerService.class, "DataSourceManagerService");

    /**
     * db goes straight after "jdbc:h2:mem:", so it may carry H2 URL options, as the
     * missing-database test does.
     */
    private static DataSourceConnection h2(String name, String db) {
        return new DataSourceConnection(name, "H2", "jdbc:h2:mem:" + db, "sa", "");
    }

    private static Set<String> paths(Set<DataSourceItem> items) {
        Set<String> paths = new TreeSet<>();
        for (DataSourceItem item : items) {
            paths.add(item.getPath());
        }
        return paths;
    }

    @Test
    public void managesConnections() throws Exception {
        // The name has surrounding spaces but is looked up as "orders", so creation must trim it.
        service.createConnection(h2(" orders ", "orders"));
        assertEquals("jdbc:h2:mem:orders", service.getConnectionByName("orders").getUrl());
        assertTrue(service.getConnectionNames().contains("orders"));

        // updateConnection matches the existing connection by name and replaces its URL.
        service.updateConnection(h2("orders", "orders2"));
        assertEquals("jdbc:h2:mem:orders2", service.getConnectionByName("orders").getUrl());
        assertTrue(service.getConnections().stream().anyMatch(c -> c.getUrl().equals("jdbc:h2:mem:orders2")));

        service.deleteConnection("orders");
        // A deleted connection reads back as null, not as an exception.
        assertNull(service.getConnectionByName("orders"));
    }

    @Test
    public void managesDrivers() throws Exception {
        assertEquals("org.h2.Driver", service.getDataSourceDriver("H2").getDriverClass());
        // Creates a driver copy and then updates it; the list must hold at least the built-in H2
        // driver and this copy.
        service.createDriver(new DataSourceDriver("h2copy", "org.h2.Driver"));
        service.updateDriver(new DataSourceDriver("h2copy", "org.h2.Driver2"));
        assertEquals("org.h2.Driver2", service.getDataSourceDriver("h2copy").getDriverClass());
        assertTrue(service.getDataSourceDrivers().size() >= 2);

        // The connection that uses the copy is what findConnectionsForDriver returns; null user
        // and password are accepted. The driver is then deleted while this connection still refers
        // to it.
        service.createConnection(new DataSourceConnection("viaCopy", "h2copy", "jdbc:h2:mem:x", null, null));
        assertEquals("viaCopy", service.findConnectionsForDriver("h2copy").get(0).getName());
        service.deleteDriver("h2copy");
        assertNull(service.getDataSourceDriver("h2copy"));
    }

    @Test
    public void browsesDatabase() throws Exception {
        // The tables are created through this open connection; DB_CLOSE_DELAY=-1 keeps the
        // database in memory when connections close. The service reaches the same database through
        // jdbc:h2:mem:shop.
        try (Connection db = DriverManager.getConnection("jdbc:h2:mem:shop;DB_CLOSE_DELAY=-1", "sa", "")) {
            db.createStatement().execute("create table item(id int not null, label varchar(20)); create view labels as select label from item");
            DataSourceConnection connection = h2("shop", "shop");
            service.createConnection(connection);
            service.testConnection(connection);
            assertEquals("\"", service.getQuoteIdentifier(connection));

            // Schemas are searched with an empty parent and a LIKE pattern. Inside PUBLIC, paths
            // are schema/name, READ lists both the table and the view, and WRITE lists only the
            // table.
            assertTrue(paths(service.findDataSourceItems("shop", "", "PUB%", DataSourceItem.READ)).contains("PUBLIC"));
            assertEquals(Set.of("PUBLIC/ITEM", "PUBLIC/LABELS"), paths(service.findDataSourceItems("shop", "PUBLIC", "%", DataSourceItem.READ)));
            assertEquals(Set.of("PUBLIC/ITEM"), paths(service.findDataSourceItems("shop", "PUBLIC", "%", DataSourceItem.WRITE)));

            // Columns follow declaration order, so index 1 is the label column, upper-cased as H2
            // stores unquoted names.
            assertEquals("LABEL", service.getEntityMetadata("shop", "PUBLIC/ITEM").getColumns().get(1).getName());
        }
    }

    @Test
    public void failsOnMissingDatabaseAndUnknownName() throws Exception {
        try {
            // IFEXISTS=TRUE makes H2 refuse to create a database that does not exist, and the
            // service reports that as its own exception with "not found" in the message.
            service.testConnection(h2("missing", "missing;IFEXISTS=TRUE"));
            fail();
        } catch (DataSourceManagerServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not found"));
        }
        try {
            // An unknown connection name fails with a message that ends with the name looked up.
            service.findDataSourceItems("nowhere", "", null, DataSourceItem.READ);
            fail();
        } catch (DataSourceManagerServiceException e) {
            assertTrue(e.getMessage().endsWith("No configuration found with name nowhere"));
        }
    }
}
