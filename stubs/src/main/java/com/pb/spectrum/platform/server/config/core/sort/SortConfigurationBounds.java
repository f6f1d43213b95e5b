// Stand-in for the platform's SortConfigurationBounds: the allowed range of each sort setting.
package com.pb.spectrum.platform.server.config.core.sort;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class SortConfigurationBounds {
    private int minInMemoryRecordLimit;
    private int maxInMemoryRecordLimit;
    private int minMaxTempFiles;
    private int maxMaxTempFiles;

    public SortConfigurationBounds() {
    }

    public SortConfigurationBounds(int minInMemoryRecordLimit, int maxInMemoryRecordLimit, int minMaxTempFiles,
            int maxMaxTempFiles) {
        this.minInMemoryRecordLimit = minInMemoryRecordLimit;
        this.maxInMemoryRecordLimit = maxInMemoryRecordLimit;
        this.minMaxTempFiles = minMaxTempFiles;
        this.maxMaxTempFiles = maxMaxTempFiles;
    }

    public int getMinInMemoryRecordLimit() {
        return minInMemoryRecordLimit;
    }

    public int getMaxInMemoryRecordLimit() {
        return maxInMemoryRecordLimit;
    }

    public int getMinMaxTempFiles() {
        return minMaxTempFiles;
    }

    public int getMaxMaxTempFiles() {
        return maxMaxTempFiles;
    }
}
