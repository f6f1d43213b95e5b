// Stand-in for the platform's ServiceLoggingConfigurationManager: the service logging switch (off on a fresh server) over the history store.
package com.pb.spectrum.platform.server.config.core.service;

import com.pb.spectrum.platform.server.transaction.api.service.ServiceLoggingTransactionProvider;

import java.util.Date;

public class ServiceLoggingConfigurationManager {
    private final ServiceLoggingTransactionProvider history;
    private volatile boolean enabled;

    public ServiceLoggingConfigurationManager(ServiceLoggingTransactionProvider history) {
        this.history = history;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void clear(Date before) {
        history.clear(before);
    }
}
