// Stand-in for the platform's InspectionInputData: records given to one stage of an inspected dataflow.
package com.pb.spectrum.platform.server.runtime.api.dataflow.inspection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class InspectionInputData {
    private String stageId;
    @XmlElement(name = "record")
    private List<DataMapEntry> records = new ArrayList<>();

    public InspectionInputData() {
    }

    public InspectionInputData(String stageId, List<DataMapEntry> records) {
        this.stageId = stageId;
        this.records = records;
    }

    public String getStageId() {
        return stageId;
    }

    public List<DataMapEntry> getRecords() {
        return records;
    }
}
