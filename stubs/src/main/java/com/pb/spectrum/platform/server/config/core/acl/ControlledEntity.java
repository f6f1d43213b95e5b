// Stand-in for the platform's ControlledEntity: an entity whose access the ACL store controls.
package com.pb.spectrum.platform.server.config.core.acl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ControlledEntity {
    private String type;
    private String name;

    public ControlledEntity() {
    }

    public ControlledEntity(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
