// Stand-in for the platform's Separator (field separator, record separator or text qualifier).
package com.pb.spectrum.platform.server.config.core.dataserver;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Separator {
    private String value;
    private String description;

    public Separator() {
    }

    public Separator(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
