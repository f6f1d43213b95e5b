/*
 * Checks that the sort configuration service accepts a maximum temp-file count equal to the upper
 * bound it reports, and rejects a count one above that bound with SortException.
 */
package com.g1.dcg.managers.sort;

import static org.junit.Assert.*;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.stage.sort.SortException;
import com.pb.spectrum.platform.server.config.api.sort.SortConfiguration;

import org.junit.Test;

public class SortConfigurationManagerServiceTest {

    private final SortConfigurationManagerService sort =
            TestServer.client(SortConfigurationManagerService.class, "SortConfigurationManagerService");

    @Test
    public void storesAConfigurationWithinItsBoundsOnly() throws Exception {
        int max = sort.getSystemSortConfigurationBounds().getMaxMaxTempFiles();
        SortConfiguration config = sort.getSystemSortConfiguration();
        config.setMaxTempFiles(max);
        sort.setSystemSortConfiguration(config);
        assertEquals(max, sort.getSystemSortConfiguration().getMaxTempFiles());
        // The same object is reused with the count one past the bound (bound 100 gives 101), so
        // only that field differs from the save that was accepted.
        config.setMaxTempFiles(max + 1);
        try {
            sort.setSystemSortConfiguration(config);
            fail();
        } catch (SortException expected) {
        }
    }
}
