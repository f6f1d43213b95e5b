/*
 * Holds a split filter clause whose compared value is given inline, not bound by name.
 */
package com.g1.dcg.managers.util;

public class ValueParsedClause extends ParsedClause {
	private Object value;

	public ValueParsedClause(String fieldName, String comparator, Object value) {
		super(fieldName, comparator);
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
