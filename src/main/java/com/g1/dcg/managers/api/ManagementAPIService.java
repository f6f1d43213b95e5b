package com.g1.dcg.managers.api;

import com.g1.dcg.managers.license.License;
import com.pb.spectrum.platform.server.config.api.license.LicenseConfigurationException;

import java.util.List;

import javax.jws.WebService;

/**
 * The server's licence and the versions of its components.
 */
@WebService
public interface ManagementAPIService {

    public License getLicenseInfo() throws LicenseConfigurationException;

    public List<VersionInfo> getVersionInfo();
}
