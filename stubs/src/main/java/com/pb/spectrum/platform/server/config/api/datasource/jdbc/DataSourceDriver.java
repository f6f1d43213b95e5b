// Stand-in for the platform's DataSourceDriver.
package com.pb.spectrum.platform.server.config.api.datasource.jdbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class DataSourceDriver {
    private String name;
    private String driverClass;

    public DataSourceDriver() {
    }

    public DataSourceDriver(String name, String driverClass) {
        this.name = name;
        this.driverClass = driverClass;
    }

    public String getName() {
        return name;
    }

    public String getDriverClass() {
        return driverClass;
    }
}
