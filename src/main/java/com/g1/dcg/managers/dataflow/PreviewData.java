package com.g1.dcg.managers.dataflow;

import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.DataMapEntry;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One group of records going into or coming out of a stage or service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PreviewData {

    @XmlElement(name = "dataMap")
    private List<DataMapEntry> dataMaps = new ArrayList<>();

    public PreviewData() {
    }

    public PreviewData(List<DataMapEntry> dataMaps) {
        this.dataMaps = dataMaps;
    }

    public List<DataMapEntry> getDataMaps() {
        return dataMaps;
    }
}
