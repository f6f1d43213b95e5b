// Stand-in for the platform's DataMapUtil.
package com.pb.spectrum.platform.server.common.data;

import com.g1.dcg.stage.DataMap;

import java.util.Map;

public final class DataMapUtil {
    private DataMapUtil() {
    }

    /** A record holding the map's entries, keys as field names, in the map's order. */
    public static DataMap create(Map<?, ?> fields) {
        DataMap dataMap = new DataMap();
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            dataMap.put(String.valueOf(field.getKey()), field.getValue());
        }
        return dataMap;
    }
}
