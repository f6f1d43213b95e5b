/*
 * Exposes platform configuration as a web service by delegating to an injected
 * PlatformConfigurationManager, which must be set through the setter before either query runs. The
 * gateway configuration is returned as the manager gives it. Version groups are rewrapped one by
 * one into this package's VersionGroup type.
 */
package com.g1.dcg.managers;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.api.VersionGroup;
import com.pb.spectrum.platform.server.config.api.platform.PlatformGatewayConfiguration;
import com.pb.spectrum.platform.server.config.core.platform.PlatformConfigurationManager;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Manager
@WebService(
        serviceName = "PlatformConfigurationManagerService",
        portName = "PlatformConfigurationManagerServicePortType",
        endpointInterface = "com.g1.dcg.managers.PlatformConfigurationManagerService")

public class PlatformConfigurationManagerServiceImpl
                   implements PlatformConfigurationManagerService {

    /**
     * The logger is keyed to the service interface rather than this implementation class, so trace
     * output appears under the interface's category.
     */
    private static final Log
            log = LogFactory.getLog(PlatformConfigurationManagerService.class);

    private PlatformConfigurationManager configurationManager;

    public PlatformConfigurationManagerServiceImpl() {
    }
    
    public void setPlatformConfigurationManager(PlatformConfigurationManager
                                                configMgr) {
        this.configurationManager = configMgr;
    }

    public PlatformGatewayConfiguration getGatewayConfiguration() {
        return configurationManager.getPlatformGatewayConfiguration();
    }

    public List<VersionGroup> getVersionGroups() {
        List<com.pb.spectrum.platform.server.config.api.platform.VersionGroup>
                groups = configurationManager.getVersionGroups();
        List<VersionGroup> versionGroups = new ArrayList<VersionGroup>();
        // Each platform group is wrapped in a new local VersionGroup in the platform list's order,
        // so an empty platform list gives an empty result.
        for (com.pb.spectrum.platform.server.config.api.platform.VersionGroup group:groups) {
            versionGroups.add(new VersionGroup(group));
        }
        // The guard avoids building the concatenated message unless trace logging is on.
        if (log.isTraceEnabled()) { log.trace("getVersionGroups result=" + versionGroups); }
        return versionGroups;
    }
}
