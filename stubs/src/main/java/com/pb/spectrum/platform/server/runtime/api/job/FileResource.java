// Stand-in for the platform's FileResource: a file a run wrote (its name and path on the server).
package com.pb.spectrum.platform.server.runtime.api.job;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FileResource {
    private String name;
    private String path;

    public FileResource() {
    }

    public FileResource(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
