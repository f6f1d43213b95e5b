/*
 * Read-only, serializable JAXB description of an activity, made up of its name, type and
 * ActivityInterface metadata. Values are fixed through the three-argument constructor and exposed
 * as XML elements through getters only.
 */
package com.g1.dcg.managers.processflow;

import com.pb.spectrum.platform.server.config.api.processflow.ActivityInterface;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ActivityDescriptor")
public class ActivityDescriptor
    implements Serializable
{
    private String name;
    private String type;
    private ActivityInterface metadata;

    /**
     * No-argument constructor needed by JAXB to create instances; leaves every field null.
     */
    public ActivityDescriptor()
    {
        
    }

    public ActivityDescriptor(String name, String type, ActivityInterface metadata)
    {
        this.name = name;
        this.type = type;
        this.metadata = metadata;
    }
    
    /**
     * With no setters, unmarshalling cannot fill these fields, so this type only works for output.
     */
    @XmlElement
    public String getName()
    {
        return this.name;
    }

    @XmlElement
    public String getType()
    {
        return this.type;
    }

    @XmlElement
    public ActivityInterface getMetadata()
    {
        return this.metadata;
    }
}
