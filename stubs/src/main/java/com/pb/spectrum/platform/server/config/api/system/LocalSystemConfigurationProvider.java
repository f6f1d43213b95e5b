// Stand-in for the platform's LocalSystemConfigurationProvider.
package com.pb.spectrum.platform.server.config.api.system;

import java.util.List;

public interface LocalSystemConfigurationProvider {
    boolean isMountsEnabled() throws LocalSystemConfigurationException;

    List<RootDirectory> getLocalSystemRootDirectories() throws LocalSystemConfigurationException;
}
