// Stand-in for the platform's DataMap: one record, field names to values in field order.
package com.g1.dcg.stage;

import java.util.LinkedHashMap;

public class DataMap extends LinkedHashMap<String, Object> {
}
