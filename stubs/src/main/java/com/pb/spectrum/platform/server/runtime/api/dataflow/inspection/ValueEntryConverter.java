// Stand-in for the platform's ValueEntryConverter: a record to its web form, each value as text.
package com.pb.spectrum.platform.server.runtime.api.dataflow.inspection;

import com.g1.dcg.stage.DataMap;

import java.util.LinkedHashMap;
import java.util.Map;

public class ValueEntryConverter {
    public DataMapEntry convert(DataMap dataMap) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : dataMap.entrySet()) {
            fields.put(field.getKey(), field.getValue() == null ? null : field.getValue().toString());
        }
        return new DataMapEntry(fields);
    }
}
