// Stand-in for the platform's DirectoryItem.
package com.pb.spectrum.api.fileserver;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class DirectoryItem {
    private String name;
    private String path;
    private boolean folder;
    private long size;
    private long lastModified;

    public DirectoryItem() {
    }

    public DirectoryItem(String name, String path, boolean folder, long size, long lastModified) {
        this.name = name;
        this.path = path;
        this.folder = folder;
        this.size = size;
        this.lastModified = lastModified;
    }

    public String getPath() {
        return path;
    }

    public boolean isFolder() {
        return folder;
    }
}
