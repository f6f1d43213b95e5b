// Stand-in for the platform's Ace: the permission mask a sid holds on one entity.
package com.pb.spectrum.api.security;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Ace {
    private String entityType;
    private String entityId;
    private int mask;

    public Ace() {
    }

    public Ace(String entityType, String entityId, int mask) {
        this.entityType = entityType;
        this.entityId = entityId;
        this.mask = mask;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getMask() {
        return mask;
    }
}
