package com.g1.dcg.managers.api;

import com.g1.dcg.managers.service.jaxb.Attribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A string map in a form JAXB can bind: a list of name/value entries.
 */
@XmlType( name = "WebServiceMap" )
public class WebServiceMap {
    private List<Attribute> entries = new ArrayList<>();

    @XmlElement(name="entry")
    public List<Attribute> getEntries() {
        return entries;
    }

    public void setEntries(List<Attribute> entries) {
        this.entries = entries;
    }

    /** The entries as a map; a later entry of the same name wins. */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Attribute entry : entries) {
            map.put(entry.getName(), entry.getValue());
        }
        return map;
    }
}
