// Stand-in for the platform's StatementBuilderImpl: builds selects that run over in-memory rows.
package com.pb.spectrum.platform.server.common.persistence.core.query;

import com.pb.spectrum.api.persistence.query.AggregateSelect;
import com.pb.spectrum.api.persistence.query.Clause;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

public class StatementBuilderImpl implements StatementBuilder {
    private final String unit;

    public StatementBuilderImpl(String unit) {
        this.unit = unit;
    }

    @Override
    public Select select(Class<?> entityType) {
        return new Query(unit + ":" + entityType.getSimpleName());
    }

    @Override
    public AggregateSelect selectAggregate(Class<?> entityType) {
        return new Query(unit + ":" + entityType.getSimpleName());
    }

    private static class Query implements AggregateSelect {
        private final String entity;
        private final List<Object> parameters = new ArrayList<>();
        private final List<String> orderFields = new ArrayList<>();
        private final List<Boolean> ascending = new ArrayList<>();
        private Clause where;
        private int maxResults = Integer.MAX_VALUE;
        private String countAlias;

        Query(String entity) {
            this.entity = entity;
        }

        @Override
        public void where(Clause clause) {
            where = clause;
        }

        @Override
        public void addParameter(Object value) {
            parameters.add(value);
        }

        @Override
        public void setMaxResults(int maxResults) {
            this.maxResults = maxResults;
        }

        @Override
        public void orderBy(String field, boolean asc) {
            orderFields.add(field);
            ascending.add(asc);
        }

        @Override
        public void count(String alias) {
            countAlias = alias;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> List<T> execute(Collection<T> rows, BiFunction<T, String, Object> fields, long start, long count) {
            Comparator<T> order = (a, b) -> 0;
            for (int i = 0; i < orderFields.size(); i++) {
                String field = orderFields.get(i);
                if (field != null) {
                    Comparator<T> next = Comparator.comparing(row -> (Comparable) fields.apply(row, field),
                            Comparator.nullsFirst(Comparator.naturalOrder()));
                    order = order.thenComparing(ascending.get(i) ? next : next.reversed());
                }
            }
            return rows.stream()
                    .filter(row -> where == null || where.matches(field -> fields.apply(row, field), parameters.iterator()))
                    .sorted(order).skip(start).limit(Math.min(count, maxResults)).collect(Collectors.toList());
        }

        @Override
        public String toString() {
            return "select " + (countAlias != null ? "count as " + countAlias + " " : "") + "from " + entity
                    + " parameters " + parameters + " order by " + orderFields + " " + ascending + " max " + maxResults;
        }
    }
}
