/*
 * Single operation giving the server's License; a failure reaches the caller as the platform's
 * LicenseConfigurationException.
 */
package com.g1.dcg.managers.license;

import com.pb.spectrum.platform.server.config.api.license.LicenseConfigurationException;

/**
 * Gives the server's licence.
 */
public interface LicenseManagerService {

    public License getLicense() throws LicenseConfigurationException;
}
