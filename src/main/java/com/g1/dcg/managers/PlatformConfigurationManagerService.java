package com.g1.dcg.managers;

import com.g1.dcg.managers.api.VersionGroup;
import com.pb.spectrum.platform.server.config.api.platform.PlatformGatewayConfiguration;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface PlatformConfigurationManagerService {
    public PlatformGatewayConfiguration getGatewayConfiguration();
    public List<VersionGroup> getVersionGroups();
}
