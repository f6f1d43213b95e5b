/*
 * Carries a query description as a JAXB-mapped bean: join, filter, sort ordering, variables and
 * parameters, with plain accessors and no validation. Every field starts as null, and each setter
 * stores the given value as it is.
 */
package com.g1.dcg.managers.api;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlType( name = "WebServiceQuery" )
public class WebServiceQuery {
    private String              join;
    private String              filter;
    private List<SortOrder>     ordering;
    private List<MapEntry>      variables;
    private List<MapEntry>      parameters;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getJoin() { return join; }
    public void setJoin(String join) { this.join = join; }

    public List<SortOrder> getOrdering() {
        return ordering;
    }

    public void setOrdering(List<SortOrder> ordering) {
        this.ordering = ordering;
    }

    /**
     * Because of the wrapper, parameters marshal as a "parameters" element holding one "parameter"
     * element per entry; variables below follow the same pattern with "variable".
     */
    @XmlElementWrapper
    @XmlElement(name="parameter")
    public List<MapEntry> getParameters() {
        return parameters;
    }

    public void setParameters(List<MapEntry> parameters) {
        this.parameters = parameters;
    }

    @XmlElementWrapper
    @XmlElement(name="variable")
    public List<MapEntry> getVariables() {
        return variables;
    }

    public void setVariables(List<MapEntry> variables) {
        this.variables = variables;
    }
}
