package com.g1.dcg.managers.util;

/** A split up "WHERE clause" keyed on comparators (e.g. "=" or ">"). */
public abstract class ParsedClause {
	private String fieldName;
	private String comparator;

	/**
	 * The comparator is kept as it was matched in the filter, e.g. "<=" or " LIKE ".
	 */
	protected ParsedClause(String fieldName, String comparator) {
		this.fieldName = fieldName;
		this.comparator = comparator;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getComparator() {
		return comparator;
	}
}
