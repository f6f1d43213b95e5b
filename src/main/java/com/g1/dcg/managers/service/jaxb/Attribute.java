/*
 * Holds one name and value pair so that a string map can be written as XML, with both parts as
 * attributes of one element. The no-argument constructor lets JAXB create instances while reading.
 */
package com.g1.dcg.managers.service.jaxb;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One name/value entry of a string map in XML.
 */
@XmlType(name = "Attribute")
public class Attribute
{
    private String name;
    private String value;

    public Attribute()
    {
    }

    public Attribute(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    @XmlAttribute
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @XmlAttribute
    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
