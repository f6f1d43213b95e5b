// Stand-in for the platform's DataMapEntry: one record in web form, field names to text values.
package com.pb.spectrum.platform.server.runtime.api.dataflow.inspection;

import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.OptionsMapXmlAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class DataMapEntry {
    @XmlJavaTypeAdapter(OptionsMapXmlAdapter.class)
    private Map<String, String> fields = new LinkedHashMap<>();

    public DataMapEntry() {
    }

    public DataMapEntry(Map<String, String> fields) {
        this.fields = new LinkedHashMap<>(fields);
    }

    public Object value() {
        return fields;
    }
}
