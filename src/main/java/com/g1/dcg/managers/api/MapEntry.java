package com.g1.dcg.managers.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A named value of a WebServiceQuery, such as the value of a bound parameter ":name" of its filter.
 */
@XmlType( name = "MapEntry" )
@XmlAccessorType( XmlAccessType.FIELD )
public class MapEntry {
    private Object key;
    private Object value;

    public MapEntry() {
    }

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
