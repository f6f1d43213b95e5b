package com.g1.dcg.managers.dataflow;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Describes a dataflow: its name, its current version and whether a dataflow of that name is
 * stored on the server.
 */
@XmlType(name = "DataflowDescriptor")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataflowDescriptorWS {

    private String name;
    private String versionId;
    private boolean exists;

    public DataflowDescriptorWS() {
    }

    /**
     * A null definition gives a descriptor with no name.
     */
    public DataflowDescriptorWS(DataflowVersionDefinition definition, boolean exists) {
        if (definition != null) {
            this.name = definition.getName();
            this.versionId = definition.getVersionId();
        }
        this.exists = exists;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }
}
