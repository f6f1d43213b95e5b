/*
 * Forwards the licence request to a LicenseConfigurationManager supplied through a setter.
 */
package com.g1.dcg.managers.license;

import com.pb.spectrum.platform.server.config.api.license.LicenseConfigurationException;
import com.pb.spectrum.platform.server.config.core.license.LicenseConfigurationManager;

/**
 * Asks the platform's licence source for the licence; its refusal is passed on.
 */
public class LicenseManagerServiceImpl implements LicenseManagerService {

    private LicenseConfigurationManager licenseConfigurationManager;

    /**
     * Must be called before getLicense, because the field starts null and getLicense uses it
     * without a check.
     */
    public void setLicenseConfigurationManager(LicenseConfigurationManager mgr) {
        this.licenseConfigurationManager = mgr;
    }

    public License getLicense() throws LicenseConfigurationException {
        // Returns whatever the manager returns, with no caching, so each call goes back to the
        // manager.
        return licenseConfigurationManager.getLicense();
    }
}
