// Stand-in for the platform's LocalViewArchiveRegistration: a view archive held in a file of this server.
package com.pb.spectrum.platform.server.config.api.viewarchive;

import com.pb.spectrum.platform.server.common.remote.ServerDefinition;

import java.net.URL;
import java.util.Collection;

public class LocalViewArchiveRegistration extends ViewArchiveRegistration {
    private final URL url;

    public LocalViewArchiveRegistration(String name, String version, Collection<String> stages, ServerDefinition server, URL url) {
        super(name, version, stages, server);
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }
}
