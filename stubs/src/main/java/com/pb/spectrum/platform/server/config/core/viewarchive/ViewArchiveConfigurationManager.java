// Stand-in for the platform's ViewArchiveConfigurationManager: looks up the registered view archives by name and server.
package com.pb.spectrum.platform.server.config.core.viewarchive;

import com.pb.spectrum.platform.server.common.remote.ServerDefinition;
import com.pb.spectrum.platform.server.config.api.viewarchive.ViewArchiveConfigurationProvider;
import com.pb.spectrum.platform.server.config.api.viewarchive.ViewArchiveRegistration;

import java.io.IOException;

public class ViewArchiveConfigurationManager {
    private final ViewArchiveConfigurationProvider provider;

    public ViewArchiveConfigurationManager(ViewArchiveConfigurationProvider provider) {
        this.provider = provider;
    }

    public ViewArchiveRegistration getViewArchive(String name, ServerDefinition server) throws IOException {
        for (ViewArchiveRegistration registration : provider.getRegisteredViewArchives()) {
            if (registration.getName().equals(name) && registration.getServer().getId().equals(server.getId())) {
                return registration;
            }
        }
        return null;
    }
}
