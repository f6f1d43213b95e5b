/*
 * Tests two services. The conversion service stores a locale and a date pattern, previews number
 * patterns, and parses dates, times and numbers by locale and pattern. The type service lists type
 * descriptors, answers whether one type converts to another and rejects unknown type names.
 */
package com.g1.dcg.managers.type;

import static org.junit.Assert.*;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.common.ConversionManagerServiceException;
import com.g1.dcg.managers.common.TypeManagerServiceException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class ConversionAndTypeServicesTest {

    private final ConversionManagerService conversion = TestServer.client(ConversionManagerService.class, "ConversionManagerService");
    private final TypeManagerService types = TestServer.client(TypeManagerService.class, "TypeManagerService");

    /**
     * Renders a parsed value to the minute in the JVM's default locale and time zone, which keeps
     * seconds out of the expected strings.
     */
    private static String text(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    @Test
    public void storesSettingsAndPreviewsAPattern() throws Exception {
        conversion.setLocale(Locale.GERMANY);
        assertEquals(Locale.GERMANY, conversion.getLocale());
        assertTrue(conversion.listLocaleDescriptors().stream().anyMatch(l -> "de-DE".equals(l.getId())));
        // The preview formats a positive and a negative sample joined by " ; "; in German, dots
        // group the thousands and a comma marks the decimals.
        assertEquals("123.456.789,12 ; -123.456.789,12", conversion.formatDouble(Locale.GERMANY, "#,##0.00"));
    }

    @Test
    public void parsesWithTheGivenOrTheConfiguredPattern() throws Exception {
        assertEquals("2024-03-05 00:00", text(conversion.convertToDate("05.03.2024", Locale.GERMANY, "dd.MM.yyyy")));
        conversion.setDatePattern("yyyy/MM/dd");
        // A null pattern falls back to the pattern configured on the line above.
        assertEquals("2024-03-05 00:00", text(conversion.convertToDate("2024/03/05", Locale.US, null)));
        // A time on its own parses onto 1 January 1970.
        assertEquals("1970-01-01 13:45", text(conversion.convertToTime("13:45", Locale.US, "HH:mm")));
        // In UK order, 5/3/24 is day 5, month 3, year 2024.
        assertEquals("2024-03-05 13:45", text(conversion.convertToDateTime("5/3/24 13:45", Locale.UK, "d/M/yy HH:mm")));
        assertEquals(1234567L, (long) conversion.convertToLong("1.234.567", Locale.GERMANY, "#,##0"));
        assertEquals(1234.5, conversion.convertToDouble("1,234.5", Locale.US, "#,##0.#"), 0);
        // BigDecimal.equals also compares scale, so the result must keep all 11 decimal places.
        assertEquals(new BigDecimal("1.23456789012"), conversion.convertToBigDecimal("1.23456789012", Locale.US, "0.#"));
    }

    @Test(expected = ConversionManagerServiceException.class)
    public void refusesAMalformedNumber() throws Exception {
        conversion.convertToLong("12x", Locale.US, "0");
    }

    @Test
    public void listsTypesAndAnswersConversions() throws Exception {
        TypeDescriptor number = types.listTypes().get(2);
        // The type at index 2 of the list must have a child at index 4 named bigdecimal.
        assertEquals("bigdecimal", number.getChildDescriptors().get(4).getName());
        assertTrue(types.canConvert("integer", "string"));
        assertFalse(types.canConvert("boolean", "date"));
    }

    @Test(expected = TypeManagerServiceException.class)
    public void refusesAnUnknownType() throws Exception {
        // An unknown type name throws rather than returning false.
        types.canConvert("string", "blob");
    }
}
