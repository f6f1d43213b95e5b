// Stand-in for the platform's Clause.
package com.pb.spectrum.api.persistence.query;

import java.util.Iterator;
import java.util.function.Function;

public interface Clause {
    /** Whether the row (field path to value) matches; each bind marker takes the next of params. */
    boolean matches(Function<String, Object> row, Iterator<Object> params);
}
