// Stand-in for the platform's ConnectionNotFoundException.
package com.pb.spectrum.platform.server.config.api.datasource.jdbc;

public class ConnectionNotFoundException extends DataSourceConfigurationException {
    private static final long serialVersionUID = 1L;

    public ConnectionNotFoundException(String message) {
        super(message);
    }
}
