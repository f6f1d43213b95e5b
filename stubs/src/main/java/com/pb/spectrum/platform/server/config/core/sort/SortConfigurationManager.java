// Stand-in for the platform's SortConfigurationManager: the system sort settings in memory, checked against their bounds.
package com.pb.spectrum.platform.server.config.core.sort;

import com.g1.dcg.stage.sort.SortException;
import com.pb.spectrum.platform.server.config.api.sort.SortConfiguration;

public class SortConfigurationManager {
    private static final SortConfigurationBounds BOUNDS = new SortConfigurationBounds(1000, 10000000, 2, 10000);
    private SortConfiguration configuration = new SortConfiguration(100000, 1000, false);

    public synchronized SortConfiguration getSystemSortConfiguration() {
        return configuration;
    }

    public synchronized void setSystemSortConfiguration(SortConfiguration newConfig) throws SortException {
        check("inMemoryRecordLimit", newConfig.getInMemoryRecordLimit(), BOUNDS.getMinInMemoryRecordLimit(),
                BOUNDS.getMaxInMemoryRecordLimit());
        check("maxTempFiles", newConfig.getMaxTempFiles(), BOUNDS.getMinMaxTempFiles(), BOUNDS.getMaxMaxTempFiles());
        configuration = newConfig;
    }

    private static void check(String name, int value, int min, int max) throws SortException {
        if (value < min || value > max) {
            throw new SortException(name + " " + value + " is outside " + min + ".." + max);
        }
    }

    public SortConfigurationBounds getSystemSortConfigurationBounds() {
        return BOUNDS;
    }
}
