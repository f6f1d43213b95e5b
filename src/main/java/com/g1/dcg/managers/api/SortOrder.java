/*
 * Holds one sort key of a web query: a field name and whether it sorts ascending. JAXB reads and
 * writes the fields directly, because there are no setters.
 */
package com.g1.dcg.managers.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One ordering of a WebServiceQuery: a query-language field name and its direction.
 */
@XmlType( name = "SortOrder" )
@XmlAccessorType( XmlAccessType.FIELD )
public class SortOrder {
    private String field;
    private boolean ascending;

    /**
     * JAXB needs this no-argument constructor to create the object before it fills the fields.
     */
    public SortOrder() {
    }

    public SortOrder(String field, boolean ascending) {
        this.field = field;
        this.ascending = ascending;
    }

    public String getField() {
        return field;
    }

    public boolean isAscending() {
        return ascending;
    }
}
