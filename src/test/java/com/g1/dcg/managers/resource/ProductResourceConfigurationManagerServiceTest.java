/*
 * Runs product resource configurations through create, update, list and delete on the
 * configuration manager, and checks what the per-server listing returns for a configuration
 * created with a remote server id.
 */
package com.g1.dcg.managers.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.g1.dcg.managers.TestServer;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceConfiguration;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceIdentifier;

import org.junit.Test;

// An empty list comes back from SOAP as null.
public class ProductResourceConfigurationManagerServiceTest {

    private final ProductResourceConfigurationManagerService resources = TestServer.client(
            ProductResourceConfigurationManagerService.class, "ProductResourceConfigurationManagerService");

    /**
     * Every configuration here has product GEO, name streets and type database; only the module
     * changes between the tests, which keeps their entries apart.
     */
    private static ProductResourceConfiguration config(String module) {
        return new ProductResourceConfiguration(new ProductResourceIdentifier("GEO", module, "streets"), "database");
    }

    @Test
    public void createsUpdatesListsAndDeletesConfigurations() throws Exception {
        resources.create(config("MTX"));
        ProductResourceConfiguration updated = config("MTX");
        updated.setDescription("US streets");
        resources.update(updated);
        assertEquals("US streets", resources.getConfigurations("GEO", "MTX").iterator().next().getDescription());
        resources.delete(updated.getIdentifier());
        // Once the only GEO/MTX configuration is deleted, listing it gives null.
        assertNull(resources.getConfigurations("GEO", "MTX"));
    }

    @Test
    public void listsTheConfigurationsOfAServer() throws Exception {
        ProductResourceConfiguration remote = config("REM");
        remote.setRemoteServerId("peer");
        resources.create(remote);
        // Under the server id it was created with, the configuration comes back without a type,
        // while under local it keeps type database. An unrelated server id lists nothing, as null.
        assertNull(resources.getRemoteConfigurations("peer", "GEO", "REM").iterator().next().getType());
        assertEquals("database", resources.getRemoteConfigurations("local", "GEO", "REM").iterator().next().getType());
        assertNull(resources.getRemoteConfigurations("other", "GEO", "REM"));
    }
}
