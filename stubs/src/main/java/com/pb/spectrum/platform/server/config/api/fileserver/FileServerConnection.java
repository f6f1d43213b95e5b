// Stand-in for the platform's FileServerConnection.
package com.pb.spectrum.platform.server.config.api.fileserver;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FileServerConnection {
    private String name;
    private String url;

    public FileServerConnection() {
    }

    public FileServerConnection(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
