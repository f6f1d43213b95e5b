package com.g1.dcg.managers.access;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A role seen as a privilege: its name, a description (the role name again) and its read-only flag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Privilege {

    private String name;
    private String description;
    private boolean readOnly;

    public Privilege() {
    }

    public Privilege(String name, String description, boolean readOnly) {
        this.name = name;
        this.description = description;
        this.readOnly = readOnly;
    }

    public String getName() {
        return name;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
