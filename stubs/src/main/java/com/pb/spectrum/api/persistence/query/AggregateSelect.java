// Stand-in for the platform's AggregateSelect.
package com.pb.spectrum.api.persistence.query;

public interface AggregateSelect extends Select {
    void count(String alias);
}
