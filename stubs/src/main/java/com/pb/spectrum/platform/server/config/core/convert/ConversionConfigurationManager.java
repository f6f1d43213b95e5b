// Stand-in for the platform's ConversionConfigurationManager: conversion settings in memory, conversions with java.text.
package com.pb.spectrum.platform.server.config.core.convert;

import com.pb.spectrum.api.datetime.Date;
import com.pb.spectrum.api.datetime.DateTime;
import com.pb.spectrum.api.datetime.Time;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ConversionConfigurationManager {
    private int bigDecimalMinimumFractions = 2;
    private String defaultAction = "Fail";
    private String defaultStringValue = "";
    private String defaultIntegerValue = "0";
    private String defaultLongValue = "0";
    private String defaultFloatValue = "0.0";
    private String defaultDoubleValue = "0.0";
    private String defaultBigDecimalValue = "0.00";
    private String defaultBooleanValue = "false";
    private String defaultDateTimeValue = "1970-01-01T00:00:00";
    private String defaultDateValue = "1970-01-01";
    private String defaultTimeValue = "00:00:00";
    private String doubleNumberPattern = "#,##0.0##";
    private String integerNumberPattern = "#,##0";
    private String dateTimePattern = "yyyy-MM-dd'T'HH:mm:ss";
    private String datePattern = "yyyy-MM-dd";
    private String timePattern = "HH:mm:ss";
    private String nullActionString = "NullToNull";
    private String nullActionBoolean = "NullToNull";
    private String nullActionNumeric = "NullToNull";
    private String nullActionDates = "NullToNull";
    private Locale locale = Locale.getDefault();

    // Parses text into targetType, or formats a value as text when targetType is String.
    public synchronized <T> T convert(Object value, Class<T> targetType, Locale locale, String pattern)
            throws ParseException {
        Locale loc = locale != null ? locale : this.locale;
        if (value instanceof String) {
            String text = (String) value;
            if (targetType == String.class) {
                return targetType.cast(text);
            }
            ParsePosition pos = new ParsePosition(0);
            Object parsed = format(targetType, loc, pattern).parseObject(text, pos);
            if (parsed == null || pos.getIndex() != text.length()) {
                throw new ParseException("'" + text + "' is no " + targetType.getSimpleName(),
                        Math.max(pos.getErrorIndex(), pos.getIndex()));
            }
            return targetType.cast(fromParsed(parsed, targetType));
        }
        if (value != null && targetType == String.class) {
            return targetType.cast(format(value.getClass(), loc, pattern).format(value));
        }
        throw new IllegalArgumentException("Cannot convert " + value + " to " + targetType.getName());
    }

    public boolean canConvert(Class<?> from, Class<?> to) {
        return from == to || from == String.class || to == String.class
                || family(from) != 0 && family(from) == family(to);
    }

    private static int family(Class<?> type) {
        return Number.class.isAssignableFrom(type) ? 1 : java.util.Date.class.isAssignableFrom(type) ? 2 : 0;
    }

    private Format format(Class<?> type, Locale loc, String pattern) {
        boolean given = pattern != null && !pattern.isEmpty();
        if (type == Date.class || type == Time.class || type == DateTime.class) {
            String p = given ? pattern : type == Date.class ? datePattern : type == Time.class ? timePattern : dateTimePattern;
            SimpleDateFormat sdf = new SimpleDateFormat(p, loc);
            sdf.setLenient(false);
            return sdf;
        }
        boolean whole = type == Long.class;
        if (!whole && type != Double.class && type != BigDecimal.class) {
            throw new IllegalArgumentException("No conversion for " + type.getName());
        }
        DecimalFormat df = new DecimalFormat(given ? pattern : whole ? integerNumberPattern : doubleNumberPattern,
                DecimalFormatSymbols.getInstance(loc));
        df.setParseIntegerOnly(whole);
        if (type == BigDecimal.class) {
            df.setParseBigDecimal(true);
            df.setMinimumFractionDigits(Math.max(df.getMinimumFractionDigits(), bigDecimalMinimumFractions));
        }
        return df;
    }

    private static Object fromParsed(Object parsed, Class<?> type) throws ParseException {
        if (type == Date.class) {
            return new Date((java.util.Date) parsed);
        } else if (type == Time.class) {
            return new Time((java.util.Date) parsed);
        } else if (type == DateTime.class) {
            return new DateTime((java.util.Date) parsed);
        } else if (type == Long.class) {
            if (!(parsed instanceof Long)) {
                throw new ParseException(parsed + " is out of the range of a long", 0);
            }
            return parsed;
        } else if (type == Double.class) {
            return ((Number) parsed).doubleValue();
        }
        return parsed;
    }

    public Collection<LocaleDescriptor> listLocaleDescriptors() {
        Locale[] locales = Locale.getAvailableLocales();
        Arrays.sort(locales, Comparator.comparing(Locale::toLanguageTag));
        List<LocaleDescriptor> descriptors = new ArrayList<>();
        for (Locale l : locales) {
            if (!l.equals(Locale.ROOT)) {
                descriptors.add(new LocaleDescriptor(l.toLanguageTag(), l.getDisplayName()));
            }
        }
        return descriptors;
    }

    public synchronized Locale getLocale() {
        return locale;
    }

    public synchronized void setLocale(Locale locale) {
        this.locale = locale;
    }

    public synchronized int getBigDecimalMinimumFractions() {
        return bigDecimalMinimumFractions;
    }

    public synchronized void setBigDecimalMinimumFractions(int fractions) {
        if (fractions < 0) {
            throw new IllegalArgumentException("Fraction digits must not be negative: " + fractions);
        }
        this.bigDecimalMinimumFractions = fractions;
    }

    public synchronized String getDefaultAction() {
        return defaultAction;
    }

    public synchronized void setDefaultAction(String value) {
        this.defaultAction = value;
    }

    public synchronized String getDefaultStringValue() {
        return defaultStringValue;
    }

    public synchronized void setDefaultStringValue(String value) {
        this.defaultStringValue = value;
    }

    public synchronized String getDefaultIntegerValue() {
        return defaultIntegerValue;
    }

    public synchronized void setDefaultIntegerValue(String value) {
        this.defaultIntegerValue = value;
    }

    public synchronized String getDefaultLongValue() {
        return defaultLongValue;
    }

    public synchronized void setDefaultLongValue(String value) {
        this.defaultLongValue = value;
    }

    public synchronized String getDefaultFloatValue() {
        return defaultFloatValue;
    }

    public synchronized void setDefaultFloatValue(String value) {
        this.defaultFloatValue = value;
    }

    public synchronized String getDefaultDoubleValue() {
        return defaultDoubleValue;
    }

    public synchronized void setDefaultDoubleValue(String value) {
        this.defaultDoubleValue = value;
    }

    public synchronized String getDefaultBigDecimalValue() {
        return defaultBigDecimalValue;
    }

    public synchronized void setDefaultBigDecimalValue(String value) {
        this.defaultBigDecimalValue = value;
    }

    public synchronized String getDefaultBooleanValue() {
        return defaultBooleanValue;
    }

    public synchronized void setDefaultBooleanValue(String value) {
        this.defaultBooleanValue = value;
    }

    public synchronized String getDefaultDateTimeValue() {
        return defaultDateTimeValue;
    }

    public synchronized void setDefaultDateTimeValue(String value) {
        this.defaultDateTimeValue = value;
    }

    public synchronized String getDefaultDateValue() {
        return defaultDateValue;
    }

    public synchronized void setDefaultDateValue(String value) {
        this.defaultDateValue = value;
    }

    public synchronized String getDefaultTimeValue() {
        return defaultTimeValue;
    }

    public synchronized void setDefaultTimeValue(String value) {
        this.defaultTimeValue = value;
    }

    public synchronized String getDoubleNumberPattern() {
        return doubleNumberPattern;
    }

    public synchronized void setDoubleNumberPattern(String value) {
        this.doubleNumberPattern = value;
    }

    public synchronized String getIntegerNumberPattern() {
        return integerNumberPattern;
    }

    public synchronized void setIntegerNumberPattern(String value) {
        this.integerNumberPattern = value;
    }

    public synchronized String getDateTimePattern() {
        return dateTimePattern;
    }

    public synchronized void setDateTimePattern(String value) {
        this.dateTimePattern = value;
    }

    public synchronized String getDatePattern() {
        return datePattern;
    }

    public synchronized void setDatePattern(String value) {
        this.datePattern = value;
    }

    public synchronized String getTimePattern() {
        return timePattern;
    }

    public synchronized void setTimePattern(String value) {
        this.timePattern = value;
    }

    public synchronized String getNullActionString() {
        return nullActionString;
    }

    public synchronized void setNullActionString(String value) {
        this.nullActionString = value;
    }

    public synchronized String getNullActionBoolean() {
        return nullActionBoolean;
    }

    public synchronized void setNullActionBoolean(String value) {
        this.nullActionBoolean = value;
    }

    public synchronized String getNullActionNumeric() {
        return nullActionNumeric;
    }

    public synchronized void setNullActionNumeric(String value) {
        this.nullActionNumeric = value;
    }

    public synchronized String getNullActionDates() {
        return nullActionDates;
    }

    public synchronized void setNullActionDates(String value) {
        this.nullActionDates = value;
    }
}
