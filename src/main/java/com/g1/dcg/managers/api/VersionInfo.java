/*
 * Web-facing copy of one component's name and version, filled once from the component's own
 * VersionInfo. JAXB reads the fields directly, and there are no setters.
 */
package com.g1.dcg.managers.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The name and version of one component of the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class VersionInfo {

    private String name;
    private String version;

    public VersionInfo() {
    }

    /**
     * Takes both values from the component object of the same simple name; a null argument throws
     * NullPointerException.
     */
    public VersionInfo(com.g1.dcg.component.VersionInfo info) {
        this.name = info.getName();
        this.version = info.getVersion();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
