// Stand-in for the platform's DataSourceItem: a schema, table or view of a JDBC connection.
package com.pb.spectrum.platform.server.runtime.api.datasource.jdbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class DataSourceItem {
    public static final int READ = 1;
    public static final int WRITE = 2;

    private String name;
    private String path;
    private String type;
    private int access;

    public DataSourceItem() {
    }

    public DataSourceItem(String name, String path, String type, int access) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.access = access;
    }

    public String getPath() {
        return path;
    }
}
