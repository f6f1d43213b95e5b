// Stand-in for the platform's LocalSystemConfigurationException.
package com.pb.spectrum.platform.server.config.api.system;

public class LocalSystemConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;
}
