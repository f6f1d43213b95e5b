// Stand-in for the platform's InspectionInfo: the records seen at each inspected stage of a dataflow.
package com.pb.spectrum.platform.server.runtime.api.dataflow.inspection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class InspectionInfo {
    private String dataflowName;
    @XmlElement(name = "stageData")
    private List<InspectionInputData> stageData = new ArrayList<>();

    public InspectionInfo() {
    }

    public InspectionInfo(String dataflowName, List<InspectionInputData> stageData) {
        this.dataflowName = dataflowName;
        this.stageData = stageData;
    }

    public String getDataflowName() {
        return dataflowName;
    }

    public List<InspectionInputData> getStageData() {
        return stageData;
    }
}
