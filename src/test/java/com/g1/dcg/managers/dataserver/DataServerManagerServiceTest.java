/*
 * Checks the three separator lists of the data server service: field separators, record separators
 * and text qualifiers, each read, saved and deleted by value. byValue turns a list into a map from
 * value to description, so assertions look up one entry. Saving a value that already exists
 * replaces its description, and deleting needs only the value.
 */
package com.g1.dcg.managers.dataserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.g1.dcg.managers.TestServer;
import com.pb.spectrum.platform.server.config.core.dataserver.Separator;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class DataServerManagerServiceTest {

    private final DataServerManagerService service = TestServer.client(DataServerManagerService.class, "DataServerManagerService");

    /**
     * A TreeMap with natural ordering throws on a null key, so this fails while any separator with
     * a null value is still listed.
     */
    private static Map<String, String> byValue(List<Separator> separators) {
        Map<String, String> map = new TreeMap<>();
        for (Separator separator : separators) {
            map.put(separator.getValue(), separator.getDescription());
        }
        return map;
    }

    @Test
    public void managesFieldSeparators() throws Exception {
        assertEquals("Tab", byValue(service.getFieldSeparators()).get("\t"));
        service.saveFieldSeparator(new Separator("#", "Hash"));
        service.saveFieldSeparator(new Separator("#", "Number sign"));
        assertEquals("Number sign", byValue(service.getFieldSeparators()).get("#"));
        service.deleteFieldSeparator(new Separator("#", null));
        assertFalse(byValue(service.getFieldSeparators()).containsKey("#"));
    }

    @Test
    public void aSeparatorSavedWithoutValueLeavesItsListWorking() throws Exception {
        service.saveFieldSeparator(new Separator(null, "Nothing"));
        service.saveFieldSeparator(new Separator("|", "Pipe"));
        service.deleteFieldSeparator(new Separator(null, null));
        service.deleteFieldSeparator(new Separator("|", null));
        assertFalse(byValue(service.getFieldSeparators()).containsKey("|"));
    }

    @Test
    public void managesRecordSeparators() throws Exception {
        // The default CRLF entry itself is deleted here, so any later read of this list on the
        // same server lacks it.
        assertEquals("CRLF", byValue(service.getRecordSeparators()).get("\r\n"));
        service.saveRecordSeparator(new Separator("~", "Record separator"));
        assertEquals("Record separator", byValue(service.getRecordSeparators()).get("~"));
        service.deleteRecordSeparator(new Separator("\r\n", null));
        assertFalse(byValue(service.getRecordSeparators()).containsKey("\r\n"));
    }

    @Test
    public void managesTextQualifiers() throws Exception {
        assertEquals("DoubleQuote", byValue(service.getTextQualifiers()).get("\""));
        service.saveTextQualifier(new Separator("`", "Backtick"));
        assertEquals("Backtick", byValue(service.getTextQualifiers()).get("`"));
        service.deleteTextQualifier(new Separator("`", null));
        assertFalse(byValue(service.getTextQualifiers()).containsKey("`"));
    }
}
