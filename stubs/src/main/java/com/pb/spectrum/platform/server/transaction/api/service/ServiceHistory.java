// Stand-in for the platform's ServiceHistory: one recorded service request.
package com.pb.spectrum.platform.server.transaction.api.service;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceHistory {
    private String serviceName;
    private String user;
    private Date time;

    public ServiceHistory() {
    }

    public ServiceHistory(String serviceName, String user, Date time) {
        this.serviceName = serviceName;
        this.user = user;
        this.time = time;
    }

    public String getUser() {
        return user;
    }

    public Date getTime() {
        return time;
    }
}
