/*
 * Mutable JAXB bean describing an activity by name, type and ActivityInterface metadata. Unlike
 * ActivityDescriptor it has setters for every field, so it can be filled when unmarshalling as
 * well as written out.
 */
package com.g1.dcg.managers.processflow;

import com.pb.spectrum.platform.server.config.api.processflow.ActivityInterface;

import javax.xml.bind.annotation.XmlElement;

public class ActivityDescriptorWS
{
    private String name;
    private String type;
    private ActivityInterface metadata;

    /**
     * No-argument constructor for JAXB; fields stay null until the setters fill them.
     */
    public ActivityDescriptorWS()
    {

    }

    /**
     * Stores the given metadata object itself rather than a copy.
     */
    public ActivityDescriptorWS(String name, String type, ActivityInterface metadata)
    {
        this.name = name;
        this.type = type;
        this.metadata = metadata;
    }

    @XmlElement
    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @XmlElement
    public String getType()
    {
        return this.type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @XmlElement
    public ActivityInterface getMetadata()
    {
        return this.metadata;
    }

    public void setMetadata(ActivityInterface metadata)
    {
        this.metadata = metadata;
    }
}
