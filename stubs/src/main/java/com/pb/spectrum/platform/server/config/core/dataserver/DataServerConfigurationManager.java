// Stand-in for the platform's DataServerConfigurationManager: the three separator lists kept in memory.
package com.pb.spectrum.platform.server.config.core.dataserver;

import com.pb.spectrum.platform.server.common.PlatformData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DataServerConfigurationManager {
    private final List<Separator> fieldSeparators = defaults("field");
    private final List<Separator> recordSeparators = defaults("record");
    private final List<Separator> textQualifiers = defaults("qualifier");

    private static List<Separator> defaults(String kind) {
        List<Separator> list = new ArrayList<>();
        for (Map.Entry<String, String> e : PlatformData.withPrefix("separator." + kind + ".").entrySet()) {
            list.add(new Separator(e.getValue(), e.getKey()));
        }
        return list;
    }

    private static synchronized List<Separator> get(List<Separator> list) {
        return new ArrayList<>(list);
    }

    private static synchronized void delete(List<Separator> list, Separator separator) {
        list.removeIf(s -> Objects.equals(s.getValue(), separator.getValue()));
    }

    private static synchronized void save(List<Separator> list, Separator separator) {
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(list.get(i).getValue(), separator.getValue())) {
                list.set(i, separator);
                return;
            }
        }
        list.add(separator);
    }

    public List<Separator> getFieldSeparators() {
        return get(fieldSeparators);
    }

    public void deleteFieldSeparator(Separator separator) {
        delete(fieldSeparators, separator);
    }

    public void saveFieldSeparator(Separator separator) {
        save(fieldSeparators, separator);
    }

    public List<Separator> getRecordSeparators() {
        return get(recordSeparators);
    }

    public void deleteRecordSeparator(Separator separator) {
        delete(recordSeparators, separator);
    }

    public void saveRecordSeparator(Separator separator) {
        save(recordSeparators, separator);
    }

    public List<Separator> getTextQualifiers() {
        return get(textQualifiers);
    }

    public void deleteTextQualifier(Separator separator) {
        delete(textQualifiers, separator);
    }

    public void saveTextQualifier(Separator separator) {
        save(textQualifiers, separator);
    }
}
