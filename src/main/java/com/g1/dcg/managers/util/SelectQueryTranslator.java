package com.g1.dcg.managers.util;

import com.g1.dcg.managers.api.MapEntry;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.pb.spectrum.api.persistence.query.AggregateSelect;
import com.pb.spectrum.api.persistence.query.Clause;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;
import com.pb.spectrum.platform.server.common.persistence.core.query.StatementBuilderImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Translates a query from the Spectrum WebService API into a Spectrum persistence "SELECT
 * statement".
 * 
 */
public class SelectQueryTranslator {
	private static final Log log = LogFactory.getLog(SelectQueryTranslator.class);

	/**
	 * AND, OR and LIKE are padded with spaces so they match only as separate words, not inside
	 * field names such as "brand" or "order".
	 */
	public static final String AND = " AND ";
	public static final String OR = " OR ";
	public static final String EQUALS = "=";
	public static final String NOT_EQUALS = "<>";
	public static final String GREATER_THAN = ">";
	public static final String LESS_THAN = "<";
	public static final String GREATER_THAN_EQUAL = ">=";
	public static final String LESS_THAN_EQUAL = "<=";
	public static final String LIKE = " LIKE ";

	private static final SelectQueryTranslator INSTANCE = new SelectQueryTranslator();

	public static SelectQueryTranslator getInstance() {
		return INSTANCE;
	}

	public static final String THIS = "this.";
	private final StatementBuilder statementBuilder = new StatementBuilderImpl("platform");

	/**
	 * Creates a Spectrum Select entity using the passed parameters.
	 * 
	 * @param entityType
	 *            the entity type for the Select
	 * @param type
	 *            the entity type name, matched against the type field of each entity and used to
	 *            translate the field names of the filter
	 * @param filter
	 *            the query filter (e.g. this.num = :lastNum AND this.user = :user). Note that
	 *            OR is not supported.
	 * @param variables
	 *            the values for the bound parameters, keyed by name. Note that this is different
	 *            than the order of parameters for a parameterized query.
	 * @return A complete Select object which has all fields and parameters properly added.
	 */
	public Select createSelect(Class<?> entityType, String type, String filter,
			Map<String, Object> variables) {
		// Example: "this.num = :lastNum AND this.user = :user" for type "job" becomes type.type =
		// job AND itemID = ? AND user.name = ?, with the values of lastNum and user bound in that
		// order.
		Select select = statementBuilder.select(entityType);
		addWhereClause(type, select, filter, variables);
		if (log.isDebugEnabled()) {
			log.debug("Translated query: " + select);
		}
		return select;
	}

	/**
	 * Creates a Spectrum Select entity using the passed parameters.
	 * 
	 * @param entityType
	 *            the entity type for the Select
	 * @param type
	 *            the entity type name, matched against the type field of each entity and used to
	 *            translate the field names of the filter
	 * @param webServiceQuery
	 *            the query is packaged inside the query (filter, join, and bindings)
	 * @return A complete Select object which has all fields and parameters properly added.
	 * @throws UnsupportedOperationException
	 *             if the WebServiceQuery uses joins, which this implementation doesn't support
	 */
	public Select createSelect(Class<?> entityType, String type, WebServiceQuery webServiceQuery) {
		if (webServiceQuery.getJoin() != null) {
			throw new UnsupportedOperationException(
					"Joins are no longer supported for web service queries");
		}
		return createSelect(entityType, type, webServiceQuery.getFilter(),
				webServiceQuery.getVariables());
	}

	/**
	 * Creates a Spectrum AggregateSelect entity using the passed parameters.
	 * 
	 * @param entityType
	 *            the entity type for the AggregateSelect
	 * @param type
	 *            the entity type name, matched against the type field of each entity and used to
	 *            translate the field names of the filter
	 * @param webServiceQuery
	 *            the query is packaged inside the query (filter, join, and bindings)
	 * @return A complete AggregateSelect object which has all fields and parameters properly added.
	 * @throws UnsupportedOperationException
	 *             if the WebServiceQuery uses joins, which this implementation doesn't support
	 */
	public AggregateSelect createAggregateSelect(Class<?> entityType, String type,
			WebServiceQuery webServiceQuery) {
		if (webServiceQuery.getJoin() != null) {
			throw new UnsupportedOperationException(
					"Joins are no longer supported for web service queries");
		}
		return createAggregateSelect(entityType, type, webServiceQuery.getFilter(),
				webServiceQuery.getVariables());
	}

	private Select createSelect(Class<?> entityType, String type, String filter,
			List<MapEntry> variables) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		if (variables != null) {
			for (MapEntry entry : variables) {
				// Keys must be Strings or the cast fails, and a later entry with the same key
				// replaces an earlier one.
				parameters.put((String)entry.getKey(), entry.getValue());
			}
		}
		return createSelect(entityType, type, filter, parameters);
	}

	private AggregateSelect createAggregateSelect(Class<?> entityType, String type, String filter,
			List<MapEntry> variables) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		if (variables != null) {
			for (MapEntry entry : variables) {
				parameters.put((String)entry.getKey(), entry.getValue());
			}
		}
		return createAggregateSelect(entityType, type, filter, parameters);
	}

	private AggregateSelect createAggregateSelect(Class<?> entityType, String type, String filter,
			Map<String, Object> variables) {
		AggregateSelect aggregateSelect = statementBuilder.selectAggregate(entityType);
		addWhereClause(type, aggregateSelect, filter, variables);
		// The count, named "total", is added after the where clause has been set.
		aggregateSelect.count("total");
		if (log.isDebugEnabled()) {
			log.debug("Translated query: " + aggregateSelect);
		}
		return aggregateSelect;
	}

	private void addWhereClause(String type, Select select, String filter,
			Map<String, Object> parameters) {
		// always restrict the results to the requested type
		List<Clause> clauses = new ArrayList<Clause>();
		// The type restriction is always the first clause, so the empty-filter case can use
		// clauses.get(0) alone.
		clauses.add(StatementBuilder.eq(FieldTranslator.TYPE_FIELD, type));

		// With no filter the variables are ignored and no parameters are added.
		if (filter == null || filter.isEmpty()) {
			select.where(clauses.get(0));
			return;
		}

		List<String> parameterNames = new ArrayList<String>();
		clauses.addAll(parseClauses(filter, parameterNames, type));
		select.where(StatementBuilder.and(clauses.toArray(new Clause[clauses.size()])));
		// Parameters are added in the order the bind markers were created, left to right in the
		// filter, not in map order. A name missing from the map adds null, and a name used twice
		// is added twice.
		for (String parameterName : parameterNames) {
			Object value = parameters.get(parameterName);
			// Dates from the web service arrive as XMLGregorianCalendar and are bound as
			// java.util.Date.
			if (value instanceof XMLGregorianCalendar) {
				value = ((XMLGregorianCalendar)value).toGregorianCalendar().getTime();
			}
			select.addParameter(value);
		}
	}

	private List<Clause> parseClauses(String filter, List<String> parameterNames, String type) {
		List<Clause> clauses = new ArrayList<Clause>();
		// The search runs on an upper-cased copy so " and " matches in any case, while substrings
		// come from the original text so values keep their case.
		String upperFilter = filter.toUpperCase();
		// Any " OR " in any case rejects the whole filter before a single clause is parsed.
		if (upperFilter.contains(OR)) {
			throw new UnsupportedOperationException("OR clauses are no longer supported");
		}
		int current = 0;
		int index = upperFilter.indexOf(AND);
		while (index >= 0) {
			// Each pass cuts off the leading clause and searches the remainder again, so current
			// stays 0.
			String clause = filter.substring(current, index).trim();
			filter = filter.substring(index + AND.length());
			upperFilter = filter.toUpperCase();
			index = upperFilter.indexOf(AND);
			Clause selectClause = parseClause(clause, parameterNames, type);
			clauses.add(selectClause);
		}
		// add the leftover (could be the only)
		Clause selectClause = parseClause(filter, parameterNames, type);
		clauses.add(selectClause);
		return clauses;
	}

	/**
	 * Two-character comparators are tested before the one-character ones they contain: "<>" would
	 * otherwise match "<" or ">", and "<=" would match "=" or "<".
	 */
	private Clause parseClause(String clause, List<String> parameterNames, String type) {
		if (clause.contains(NOT_EQUALS)) {
			ParsedClause parsedClause = split(clause, NOT_EQUALS, type);
			return StatementBuilder.neq(parsedClause.getFieldName(),
					getValue(parsedClause, parameterNames));
		}
		if (clause.contains(LESS_THAN_EQUAL)) {
			ParsedClause parsedClause = split(clause, LESS_THAN_EQUAL, type);
			return StatementBuilder.lte(parsedClause.getFieldName(),
					getValue(parsedClause, parameterNames));
		}
		if (clause.contains(GREATER_THAN_EQUAL)) {
			ParsedClause parsedClause = split(clause, GREATER_THAN_EQUAL, type);
			return StatementBuilder.gte(parsedClause.getFieldName(),
					getValue(parsedClause, parameterNames));
		}
		if (clause.contains(EQUALS)) {
			ParsedClause parsedClause = split(clause, EQUALS, type);
			return StatementBuilder.eq(parsedClause.getFieldName(),
					getValue(parsedClause, parameterNames));
		}
		if (clause.contains(LESS_THAN)) {
			ParsedClause parsedClause = split(clause, LESS_THAN, type);
			return StatementBuilder.lt(parsedClause.getFieldName(),
					getValue(parsedClause, parameterNames));
		}
		if (clause.contains(GREATER_THAN)) {
			ParsedClause parsedClause = split(clause, GREATER_THAN, type);
			return StatementBuilder.gt(parsedClause.getFieldName(),
					getValue(parsedClause, parameterNames));
		}
		// LIKE is tested last, so a clause that also contains one of the symbol comparators is
		// split on that symbol instead.
		if (clause.contains(LIKE)) {
			ParsedClause parsedClause = split(clause, LIKE, type);
			return StatementBuilder.like(parsedClause.getFieldName(),
					getValue(parsedClause, parameterNames));
		}
		// A clause with none of the comparators fails the whole query.
		throw new IllegalArgumentException("Unrecognized comparator: " + clause);
	}

	private ParsedClause split(String clause, String comparator, String type) {
		// Only the first occurrence splits the clause; anything after it stays in the value.
		int index = clause.indexOf(comparator);
		String fieldName = clause.substring(0, index).trim();
		// The "this." prefix is optional and matched case-sensitively.
		if (fieldName.startsWith(THIS)) {
			fieldName = fieldName.substring(THIS.length());
		}
		// Translation happens after the prefix is removed, so "this.num" and "num" both become
		// itemID for jobs.
		fieldName = FieldTranslator.convertField(type, fieldName);
		String value = clause.substring(index + comparator.length()).trim();
		// A value starting with ":" is a parameter name; anything else is kept as literal text,
		// quotes included.
		boolean bound = value.startsWith(":");

		if (bound) {
			// if the value is property-bound, then record the property name now so we can
			// add it in the parameter-binding order later
			return new BoundParsedClause(fieldName, comparator, value.substring(1));
		} else {
			return new ValueParsedClause(fieldName, comparator, value);
		}
	}

	private Object getValue(ParsedClause parsedClause, List<String> parameterNames) {
		if (parsedClause instanceof BoundParsedClause) {
			parameterNames.add(((BoundParsedClause)parsedClause).getKey());
			// The key is recorded when the marker is made, which keeps parameterNames in the same
			// order as the markers.
			return StatementBuilder.bindMarker();
		} else {
			return ((ValueParsedClause)parsedClause).getValue();
		}

	}
}
