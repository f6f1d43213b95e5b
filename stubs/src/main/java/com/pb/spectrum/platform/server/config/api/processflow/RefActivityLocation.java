// Stand-in for the platform's RefActivityLocation.
package com.pb.spectrum.platform.server.config.api.processflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "refLocation")
@XmlAccessorType(XmlAccessType.FIELD)
public class RefActivityLocation extends ActivityInterfaceLocation {
    private String activityId;
    private String output;
}
