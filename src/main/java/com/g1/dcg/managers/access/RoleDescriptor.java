package com.g1.dcg.managers.access;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The name of a role and whether it is read-only.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RoleDescriptor {

    private String name;
    private boolean readOnly;

    public RoleDescriptor() {
    }

    public RoleDescriptor(String name, boolean readOnly) {
        this.name = name;
        this.readOnly = readOnly;
    }

    public String getName() {
        return name;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
