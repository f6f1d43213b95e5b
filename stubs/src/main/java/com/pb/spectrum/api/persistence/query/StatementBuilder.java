// Stand-in for the platform's StatementBuilder.
package com.pb.spectrum.api.persistence.query;

import java.math.BigDecimal;
import java.util.Date;
import java.util.function.IntPredicate;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeFactory;

public interface StatementBuilder {
    /** The value that stands for the next bound parameter. */
    Object BIND_MARKER = new Object() {
        @Override
        public String toString() {
            return "?";
        }
    };

    Select select(Class<?> entityType);

    AggregateSelect selectAggregate(Class<?> entityType);

    static Object bindMarker() {
        return BIND_MARKER;
    }

    static Clause eq(String field, Object value) {
        return compare(field, value, c -> c == 0);
    }

    static Clause neq(String field, Object value) {
        return compare(field, value, c -> c != 0);
    }

    static Clause lt(String field, Object value) {
        return compare(field, value, c -> c < 0);
    }

    static Clause lte(String field, Object value) {
        return compare(field, value, c -> c <= 0);
    }

    static Clause gt(String field, Object value) {
        return compare(field, value, c -> c > 0);
    }

    static Clause gte(String field, Object value) {
        return compare(field, value, c -> c >= 0);
    }

    /** SQL LIKE: % matches any text, _ one character. */
    static Clause like(String field, Object value) {
        Object literal = literal(value);
        return (row, params) -> {
            Object pattern = value == BIND_MARKER ? params.next() : literal;
            Object actual = row.apply(field);
            if (actual == null || pattern == null) {
                return false;
            }
            StringBuilder regex = new StringBuilder();
            for (char c : pattern.toString().toCharArray()) {
                regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
            }
            return actual.toString().matches(regex.toString());
        };
    }

    static Clause and(Clause... clauses) {
        return (row, params) -> {
            for (Clause clause : clauses) {
                if (!clause.matches(row, params)) {
                    return false;
                }
            }
            return true;
        };
    }

    private static Clause compare(String field, Object value, IntPredicate test) {
        Object literal = literal(value);
        return (row, params) -> {
            Integer c = compareValues(row.apply(field), value == BIND_MARKER ? params.next() : literal);
            return c != null && test.test(c);
        };
    }

    /** A literal as SQL reads it: 'text' loses its quotes, an unquoted number is a number. */
    private static Object literal(Object value) {
        if (!(value instanceof String)) {
            return value;
        }
        String text = (String) value;
        if (text.length() >= 2 && text.startsWith("'") && text.endsWith("'")) {
            return text.substring(1, text.length() - 1).replace("''", "'");
        }
        BigDecimal number = number(text);
        return number != null ? number : text;
    }

    /** Null when either side is null or the two cannot be compared (SQL's unknown). */
    private static Integer compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return null;
        }
        if (a instanceof Date || b instanceof Date) {
            Long x = millis(a);
            Long y = millis(b);
            return x == null || y == null ? null : x.compareTo(y);
        }
        if (a instanceof Number || b instanceof Number) {
            BigDecimal x = number(a);
            BigDecimal y = number(b);
            return x == null || y == null ? null : x.compareTo(y);
        }
        return a.toString().compareTo(b.toString());
    }

    private static BigDecimal number(Object value) {
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Long millis(Object value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString().trim())
                    .toGregorianCalendar().getTimeInMillis();
        } catch (Exception e) {
            return null;
        }
    }
}
