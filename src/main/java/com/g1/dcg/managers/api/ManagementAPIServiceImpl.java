/*
 * Exposes license details and component version information as a web service, handing each call to
 * an injected collaborator. Both setters must run before any request is served, because both query
 * methods use the injected fields without a null check. Version data is read again on every call
 * and rewrapped into this package's own VersionInfo type.
 */
package com.g1.dcg.managers.api;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.license.License;
import com.g1.dcg.managers.license.LicenseManagerService;
import com.pb.spectrum.platform.server.config.api.license.LicenseConfigurationException;
import com.pb.spectrum.platform.server.runtime.api.platform.PlatformRuntimeProvider;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

@Manager
@WebService(
        serviceName="ManagementAPIService",
        portName="ManagementAPIServicePortType",
        endpointInterface="com.g1.dcg.managers.api.ManagementAPIService" )
public class ManagementAPIServiceImpl implements ManagementAPIService {
    
    private LicenseManagerService   _licenseManagerService;
    private PlatformRuntimeProvider _platformRuntimeProvider; 
    
    public void setLicenseManagerService(LicenseManagerService licenseManagerService) {
        _licenseManagerService = licenseManagerService;
    }

    public void setPlatformRuntimeProvider(PlatformRuntimeProvider runtimeProvider) {
        _platformRuntimeProvider = runtimeProvider;
    }
    
    @Override
    public License getLicenseInfo() throws LicenseConfigurationException {
        return _licenseManagerService.getLicense();
    }

    @Override
    public List<VersionInfo> getVersionInfo() {

        // A new list is built on every call, so the caller never holds the runtime's own
        // collection; an empty version group gives an empty list.
        List<VersionInfo> versionInfos = new ArrayList<VersionInfo>();

        for (com.g1.dcg.component.VersionInfo vi : _platformRuntimeProvider.getVersionGroup().getVersionInfo())
        {
            versionInfos.add( new VersionInfo(vi) );
        }
        
        return versionInfos;
    }

}
