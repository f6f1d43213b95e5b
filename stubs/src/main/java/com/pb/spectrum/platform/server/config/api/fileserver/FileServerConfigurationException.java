// Stand-in for the platform's FileServerConfigurationException.
package com.pb.spectrum.platform.server.config.api.fileserver;

public class FileServerConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;

    private String message;

    public FileServerConfigurationException() {
    }

    public FileServerConfigurationException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
