// Stand-in for the platform's RootDirectory.
package com.pb.spectrum.platform.server.config.api.system;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class RootDirectory {
    private String id;
    private String name;
    private String path;

    public RootDirectory() {
    }

    public RootDirectory(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
