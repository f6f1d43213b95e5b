package com.g1.dcg.managers.util;

/**
 * A clause whose value is a named parameter, written ":name" in the filter.
 */
public class BoundParsedClause extends ParsedClause {
	private String key;

	public BoundParsedClause(String fieldName, String comparator, String key) {
		super(fieldName, comparator);
		this.key = key;
	}

	/** Returns the key from the binding parameters map */
	public String getKey() {
		return key;
	}
}
