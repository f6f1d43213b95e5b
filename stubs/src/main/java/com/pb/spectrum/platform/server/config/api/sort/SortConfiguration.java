// Stand-in for the platform's SortConfiguration: the system settings of the sort stage.
package com.pb.spectrum.platform.server.config.api.sort;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class SortConfiguration {
    private int inMemoryRecordLimit;
    private int maxTempFiles;
    private boolean compressTempFiles;

    public SortConfiguration() {
    }

    public SortConfiguration(int inMemoryRecordLimit, int maxTempFiles, boolean compressTempFiles) {
        this.inMemoryRecordLimit = inMemoryRecordLimit;
        this.maxTempFiles = maxTempFiles;
        this.compressTempFiles = compressTempFiles;
    }

    public int getInMemoryRecordLimit() {
        return inMemoryRecordLimit;
    }

    public void setInMemoryRecordLimit(int inMemoryRecordLimit) {
        this.inMemoryRecordLimit = inMemoryRecordLimit;
    }

    public int getMaxTempFiles() {
        return maxTempFiles;
    }

    public void setMaxTempFiles(int maxTempFiles) {
        this.maxTempFiles = maxTempFiles;
    }
}
