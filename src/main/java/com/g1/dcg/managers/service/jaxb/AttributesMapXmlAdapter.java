/*
 * Converts between a Map of string attribute names to values and a JAXB-bindable list of
 * name/value Attribute elements, so a map can be written to and read from XML. marshal copies each
 * map entry into an Attribute in the list, and unmarshal rebuilds a HashMap from that list. Output
 * order follows the map's key iteration order.
 */
package com.g1.dcg.managers.service.jaxb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class AttributesMapXmlAdapter extends XmlAdapter<AttributesMapXmlAdapter.AttributesDefinitionPropertyList, Map<String, String>>
{
    @Override
    public Map<String, String> unmarshal(AttributesDefinitionPropertyList v) throws Exception
    {
        return v.toMap();
    }

    @Override
    public AttributesDefinitionPropertyList marshal(Map<String, String> v) throws Exception
    {
        return new AttributesDefinitionPropertyList(v);
    }

    @XmlType(name = "Attributes")
    static class AttributesDefinitionPropertyList
    {

        protected List<Attribute> attributes;

        public AttributesDefinitionPropertyList()
        {
            // JAXB builds the object through this no-argument constructor and then fills the list,
            // so the list must exist before any element is added.
            this.attributes = new ArrayList<Attribute>();
        }

        public AttributesDefinitionPropertyList(Map<String, String> properties)
        {
            this.attributes = new ArrayList<Attribute>();
            for (String key : properties.keySet())
            {
                // Each key is looked up again, so a key mapped to null gives an Attribute whose
                // value is null.
                this.attributes.add(new Attribute(key, properties.get(key)));
            }
        }

        public Map<String, String> toMap()
        {
            // Later attributes overwrite earlier ones with the same name, so for names a, b, a the
            // map holds two entries and a keeps its last value; an empty list gives an empty map.
            Map<String, String> attributes = new HashMap<String, String>();
            for (Attribute attribute : this.attributes)
            {
                attributes.put(attribute.getName(), attribute.getValue());
            }

            return attributes;
        }

        /**
         * Gets the value of the attribute property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         */
        @XmlElement(name = "attribute")
        public List<Attribute> getAttributes()
        {
            return this.attributes;
        }

        public void setAttributes(List<Attribute> attributes)
        {
            this.attributes = attributes;
        }
    }
}
