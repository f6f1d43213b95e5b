// Stand-in for the platform's ConcreteActivityLocation.
package com.pb.spectrum.platform.server.config.api.processflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "concreteLocation")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConcreteActivityLocation extends ActivityInterfaceLocation {
    private String value;
}
