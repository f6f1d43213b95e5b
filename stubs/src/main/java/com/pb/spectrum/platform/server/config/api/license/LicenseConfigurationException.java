// Stand-in for the platform's LicenseConfigurationException.
package com.pb.spectrum.platform.server.config.api.license;

public class LicenseConfigurationException extends Exception {
    public LicenseConfigurationException(String message) {
        super(message);
    }
}
