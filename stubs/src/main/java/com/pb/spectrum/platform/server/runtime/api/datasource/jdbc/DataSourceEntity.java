// Stand-in for the platform's DataSourceEntity: a table or view with its columns.
package com.pb.spectrum.platform.server.runtime.api.datasource.jdbc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class DataSourceEntity {
    private String path;
    private List<Column> columns = new ArrayList<>();

    public DataSourceEntity() {
    }

    public DataSourceEntity(String path) {
        this.path = path;
    }

    public List<Column> getColumns() {
        return columns;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Column {
        private String name;
        private String type;
        private int size;
        private boolean nullable;

        public Column() {
        }

        public Column(String name, String type, int size, boolean nullable) {
            this.name = name;
            this.type = type;
            this.size = size;
            this.nullable = nullable;
        }

        public String getName() {
            return name;
        }
    }
}
