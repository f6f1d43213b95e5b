/*
 * Bean carrying a resource bundle's id, name, type, source and location names out of a job result.
 * JAXB writes the fields directly and each location as its own location element.
 */
package com.g1.dcg.managers.job;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A resource bundle a job left behind, as JobResult returns it, with the names of its locations.
 */
@XmlType(name = "ResourceBundleDescriptor")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceBundleDescriptor
{
    private String id;

    private String name;

    private String type;

    private String source;

    @XmlElement(name = "location")
    private List<String> locations;


    public ResourceBundleDescriptor()
    {

    }


    public ResourceBundleDescriptor(String id, String name, String type, String source, List<String> locations)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        this.source = source;
        // Keeps the list passed in, not a copy, so later changes the caller makes to it show up
        // here; a null list gives no location elements.
        this.locations = locations;
    }


    public String getName()
    {
        return name;
    }


    public String getType()
    {
        return type;
    }
}
