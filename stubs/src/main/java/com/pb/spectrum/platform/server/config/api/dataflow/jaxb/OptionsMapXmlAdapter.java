// Stand-in for the platform's OptionsMapXmlAdapter: a string map written as option elements with name and value attributes.
package com.pb.spectrum.platform.server.config.api.dataflow.jaxb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class OptionsMapXmlAdapter extends XmlAdapter<OptionsMapXmlAdapter.Options, Map<String, String>> {

    @Override
    public Map<String, String> unmarshal(Options options) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Option option : options.options) {
            map.put(option.name, option.value);
        }
        return map;
    }

    @Override
    public Options marshal(Map<String, String> map) {
        Options options = new Options();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Option option = new Option();
            option.name = entry.getKey();
            option.value = entry.getValue();
            options.options.add(option);
        }
        return options;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "optionsMap")
    public static class Options {
        @XmlElement(name = "option")
        List<Option> options = new ArrayList<>();
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "optionsMapEntry")
    public static class Option {
        @XmlAttribute
        String name;
        @XmlAttribute
        String value;
    }
}
