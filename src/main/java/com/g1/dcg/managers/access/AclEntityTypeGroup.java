package com.g1.dcg.managers.access;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The entity types whose names start with the same text before the first dot, with their masks.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AclEntityTypeGroup {

    private String groupName;
    private AclEntityTypePermissions entityTypePermissions = new AclEntityTypePermissions();

    public AclEntityTypeGroup() {
    }

    public AclEntityTypeGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public AclEntityTypePermissions getEntityTypePermissions() {
        return entityTypePermissions;
    }
}
