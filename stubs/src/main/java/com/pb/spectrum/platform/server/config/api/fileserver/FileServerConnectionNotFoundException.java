// Stand-in for the platform's FileServerConnectionNotFoundException.
package com.pb.spectrum.platform.server.config.api.fileserver;

public class FileServerConnectionNotFoundException extends FileServerConfigurationException {
    private static final long serialVersionUID = 1L;

    public FileServerConnectionNotFoundException(String message) {
        super(message);
    }
}
