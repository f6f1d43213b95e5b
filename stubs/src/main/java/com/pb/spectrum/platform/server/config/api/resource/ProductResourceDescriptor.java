// Stand-in for the platform's ProductResourceDescriptor: a resource's name and the remote server it is bound to.
package com.pb.spectrum.platform.server.config.api.resource;

public class ProductResourceDescriptor {
    private final String name;
    private final String remoteServerId;

    public ProductResourceDescriptor(String name, String remoteServerId) {
        this.name = name;
        this.remoteServerId = remoteServerId;
    }

    public String getName() {
        return name;
    }

    public String getRemoteServerId() {
        return remoteServerId;
    }
}
