// Stand-in for the platform's ViewArchiveConfigurationProvider: the jar files in the home folder's viewarchives/.
package com.pb.spectrum.platform.server.config.api.viewarchive;

import com.pb.spectrum.platform.server.config.core.remote.RemoteServerConfigurationManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class ViewArchiveConfigurationProvider {
    private final File folder;
    private final RemoteServerConfigurationManager remoteServerConfigManager;

    public ViewArchiveConfigurationProvider(File home, RemoteServerConfigurationManager remoteServerConfigManager) {
        this.folder = new File(home, "viewarchives");
        this.remoteServerConfigManager = remoteServerConfigManager;
    }

    public List<ViewArchiveRegistration> getRegisteredViewArchives() throws IOException {
        List<ViewArchiveRegistration> registrations = new ArrayList<>();
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return registrations;
        }
        Arrays.sort(jars);
        for (File jar : jars) {
            try (JarFile jarFile = new JarFile(jar)) {
                Manifest manifest = jarFile.getManifest();
                Attributes attributes = manifest != null ? manifest.getMainAttributes() : new Attributes();
                List<String> stages = new ArrayList<>();
                String value = attributes.getValue("Stages");
                for (String stage : value != null ? value.split(",") : new String[0]) {
                    if (!stage.isBlank()) {
                        stages.add(stage.trim());
                    }
                }
                String name = jar.getName().substring(0, jar.getName().length() - ".jar".length());
                registrations.add(new LocalViewArchiveRegistration(name, attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION),
                        stages, remoteServerConfigManager.getLocalServer(), jar.toURI().toURL()));
            }
        }
        return registrations;
    }
}
