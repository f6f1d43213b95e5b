// Stand-in for the platform's Select.
package com.pb.spectrum.api.persistence.query;

import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;

public interface Select {
    void where(Clause clause);

    void addParameter(Object value);

    void setMaxResults(int maxResults);

    void orderBy(String field, boolean ascending);

    /** The rows that match, in order, skipping start and keeping at most count (and the max results). */
    <T> List<T> execute(Collection<T> rows, BiFunction<T, String, Object> fields, long start, long count);
}
