// Stand-in for the platform's LocalSystemConfigurationManager: root directories and the mounts switch kept in memory.
package com.pb.spectrum.platform.server.config.core.system;

import com.pb.spectrum.platform.server.common.api.SpectrumException;
import com.pb.spectrum.platform.server.config.api.system.LocalSystemConfigurationProvider;
import com.pb.spectrum.platform.server.config.api.system.RootDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LocalSystemConfigurationManager implements LocalSystemConfigurationProvider {
    private final Map<String, RootDirectory> roots = new LinkedHashMap<>();
    private volatile boolean mountsEnabled;

    public synchronized void createLocalSystemRootDirectory(RootDirectory directory) {
        if (directory.getId() == null || directory.getId().isEmpty()) {
            directory.setId(UUID.randomUUID().toString());
        }
        roots.put(directory.getId(), directory);
    }

    public synchronized void updateLocalSystemRootDirectory(RootDirectory directory) throws SpectrumException {
        known(directory.getId());
        roots.put(directory.getId(), directory);
    }

    public synchronized void deleteLocalSystemRootDirectoryById(String id) throws SpectrumException {
        known(id);
        roots.remove(id);
    }

    @Override
    public synchronized List<RootDirectory> getLocalSystemRootDirectories() {
        return new ArrayList<>(roots.values());
    }

    @Override
    public boolean isMountsEnabled() {
        return mountsEnabled;
    }

    public void setMountsEnabled(boolean enabled) {
        mountsEnabled = enabled;
    }

    private void known(String id) throws SpectrumException {
        if (!roots.containsKey(id)) {
            throw new SpectrumException("No root directory with id " + id);
        }
    }
}
