// Stand-in for the platform's FieldTransformerDefinition: one field of a report input and its transformation.
package com.pb.spectrum.platform.server.config.api.dataflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class FieldTransformerDefinition {
    @XmlAttribute
    private String field;
    @XmlAttribute
    private String transformation;
}
