package com.g1.dcg.managers.processflow;

import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Summary of a stored process flow. Built from a full definition it carries only the name and
 * version id; exposure and check-out come from the store's descriptors.
 */
@XmlType(name="ProcessFlowDescriptor")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessFlowDescriptorWS
{
    private String name;
    private String versionId;
    private boolean exposed;
    private String checkedOutBy;

    public ProcessFlowDescriptorWS()
    {

    }

    public ProcessFlowDescriptorWS(ProcessFlowVersionDefinition definition)
    {
        this(definition.getName(), definition.getVersionId(), false, null);
    }

    public ProcessFlowDescriptorWS(String name, String versionId, boolean exposed, String checkedOutBy)
    {
        this.name = name;
        this.versionId = versionId;
        this.exposed = exposed;
        this.checkedOutBy = checkedOutBy;
    }

    public String getName()
    {
        return name;
    }

    public String getVersionId()
    {
        return versionId;
    }

    public boolean isExposed()
    {
        return exposed;
    }

    public String getCheckedOutBy()
    {
        return checkedOutBy;
    }
}
