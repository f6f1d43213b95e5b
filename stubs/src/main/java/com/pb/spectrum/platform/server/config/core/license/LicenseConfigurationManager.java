// Stand-in for the platform's licence source: no licence is installed, so every request is refused.
package com.pb.spectrum.platform.server.config.core.license;

import com.g1.dcg.managers.license.License;
import com.pb.spectrum.platform.server.config.api.license.LicenseConfigurationException;

public class LicenseConfigurationManager {

    public License getLicense() throws LicenseConfigurationException {
        throw new LicenseConfigurationException("No license is installed on this server");
    }
}
