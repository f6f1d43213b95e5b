// Stand-in for the platform's JobSubmitInfo: the id and number of a submitted job.
package com.pb.spectrum.platform.server.runtime.api.job;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class JobSubmitInfo {
    private String id;
    private int num;
    private String name;

    public JobSubmitInfo() {
    }

    public JobSubmitInfo(String id, int num, String name) {
        this.id = id;
        this.num = num;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }
}
