// Stand-in for the platform's PlatformGatewayConfiguration.
package com.pb.spectrum.platform.server.config.api.platform;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class PlatformGatewayConfiguration {
    private boolean enabled;
    private String host;
    private int port;

    public PlatformGatewayConfiguration() {
    }

    public PlatformGatewayConfiguration(boolean enabled, String host, int port) {
        this.enabled = enabled;
        this.host = host;
        this.port = port;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
