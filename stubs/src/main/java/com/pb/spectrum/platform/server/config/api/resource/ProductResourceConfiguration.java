// Stand-in for the platform's ProductResourceConfiguration: one product resource and the server that holds it.
package com.pb.spectrum.platform.server.config.api.resource;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProductResourceConfiguration {
    private ProductResourceIdentifier identifier;
    private String type;
    private String description;
    private String remoteServerId;

    public ProductResourceConfiguration() {
    }

    public ProductResourceConfiguration(ProductResourceIdentifier identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    public ProductResourceIdentifier getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemoteServerId() {
        return remoteServerId;
    }

    public void setRemoteServerId(String remoteServerId) {
        this.remoteServerId = remoteServerId;
    }
}
