// Stand-in for the platform's LocaleDescriptor: one locale a conversion can use.
package com.pb.spectrum.platform.server.config.core.convert;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class LocaleDescriptor {
    private String id;
    private String displayName;

    public LocaleDescriptor() {
    }

    public LocaleDescriptor(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }
}
