// Stand-in for the platform's Monitor: times one call and logs it at debug level.
package com.g1.dcg.server.perfmon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Monitor {
    private static final Log log = LogFactory.getLog(Monitor.class);
    private final String name;
    private final long start = System.nanoTime();

    Monitor(String name) {
        this.name = name;
    }

    public void stop() {
        if (log.isDebugEnabled()) {
            log.debug(name + " took " + (System.nanoTime() - start) / 1000000 + " ms");
        }
    }
}
