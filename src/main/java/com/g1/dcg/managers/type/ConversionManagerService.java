/*
 * Declares the web service contract for type-conversion settings: per-type default values, parse
 * and format patterns, null-handling actions, a minimum fraction count for big decimals and a
 * locale, each exposed as a getter and setter pair. It also declares operations that turn text
 * into date, time, date-time, long, double or big-decimal values under a given locale and pattern,
 * format operations that take a locale and a pattern, and a listing of locale descriptors. JAXB
 * type adapters on results and parameters let the platform's date-time types, BigDecimal and
 * java.util.Locale cross the SOAP boundary.
 */
package com.g1.dcg.managers.type;

import com.g1.dcg.managers.common.ConversionManagerServiceException;
import com.pb.spectrum.api.datetime.Date;
import com.pb.spectrum.api.datetime.DateTime;
import com.pb.spectrum.api.datetime.Time;
import com.pb.spectrum.api.datetime.jaxb.DateCalendarAdapter;
import com.pb.spectrum.api.datetime.jaxb.DateTimeCalendarAdapter;
import com.pb.spectrum.api.datetime.jaxb.LocaleXmlAdapter;
import com.pb.spectrum.api.datetime.jaxb.TimeCalendarAdapter;
import com.pb.spectrum.platform.server.common.jaxb.BigDecimalAdapter;
import com.pb.spectrum.platform.server.config.core.convert.LocaleDescriptor;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Locale;

import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@WebService
public interface ConversionManagerService
{
	/**
	 * This is the only setter that declares the checked ConversionManagerServiceException; the
	 * other setters declare nothing, so callers handle that exception only on reads, on this
	 * setter, and on the conversion and format calls.
	 */
	public int getBigDecimalMinimumFractions()			throws ConversionManagerServiceException;
	public void setBigDecimalMinimumFractions(int fractions)	throws ConversionManagerServiceException;
	
	/**
	 * Defaults and actions travel as plain strings whatever their target type, so the contract
	 * itself does no type checking on them; an integer default, for example, is passed as text
	 * like any other.
	 */
	public String getDefaultAction()					throws ConversionManagerServiceException;
	public void setDefaultAction(String action);
	
	public String getDefaultStringValue()				throws ConversionManagerServiceException;
	public void setDefaultStringValue(String value);
	
	public String getDefaultIntegerValue()				throws ConversionManagerServiceException;
	public void setDefaultIntegerValue(String value); 
	
	public String getDefaultLongValue()					throws ConversionManagerServiceException;
	public void setDefaultLongValue(String value);
	
	public String getDefaultFloatValue()				throws ConversionManagerServiceException;
	public void setDefaultFloatValue(String value); 
	
	public String getDefaultDoubleValue()				throws ConversionManagerServiceException;
	public void setDefaultDoubleValue(String value);
	
	public String getDefaultBigDecimalValue()			throws ConversionManagerServiceException;
	public void setDefaultBigDecimalValue(String value);
	
	public String getDefaultBooleanValue()				throws ConversionManagerServiceException;
	public void setDefaultBooleanValue(String value);
	
	public String getDefaultDateTimeValue()				throws ConversionManagerServiceException;
	public void setDefaultDateTimeValue(String value);
	
	public String getDefaultDateValue()					throws ConversionManagerServiceException;
	public void setDefaultDateValue(String value);

	public String getDefaultTimeValue()					throws ConversionManagerServiceException;
	public void setDefaultTimeValue(String value);

	/**
	 * Pattern setters take raw pattern strings for decimals, whole numbers, date-times, dates and
	 * times, and the interface imposes no syntax on them.
	 */
	public String getDecimalsPattern()					throws ConversionManagerServiceException;
	public void setDecimalsPattern(String pattern); 
	
	public String getWholesPattern()					throws ConversionManagerServiceException;
	public void setWholesPattern(String pattern); 
	
	public String getDateTimePattern()					throws ConversionManagerServiceException;
	public void setDateTimePattern(String pattern); 
	
	public String getDatePattern()						throws ConversionManagerServiceException;
	public void setDatePattern(String pattern); 
	
	public String getTimePattern()						throws ConversionManagerServiceException;
	public void setTimePattern(String pattern); 
	
	/**
	 * Null-handling actions come as one setting each for strings, booleans, numerics and dates, so
	 * there are fewer of them than the per-type defaults above.
	 */
	public String getNullActionString()					throws ConversionManagerServiceException;
	public void setNullActionString(String action);
	
	public String getNullActionBoolean()				throws ConversionManagerServiceException;
	public void setNullActionBoolean(String action);
	
	public String getNullActionNumeric()				throws ConversionManagerServiceException;
	public void setNullActionNumeric(String action);
	
	public String getNullActionDates()					throws ConversionManagerServiceException;
	public void setNullActionDates(String action); 
	
	/**
	 * The adapter maps the platform Date result to and from a calendar form for JAXB, and
	 * XmlSchemaType fixes its WSDL type to xsd:date; convertToTime and convertToDateTime below
	 * follow the same scheme with xsd:time and xsd:dateTime.
	 */
	@XmlJavaTypeAdapter(DateCalendarAdapter.class)
	@XmlSchemaType( name="date", namespace="http://www.w3.org/2001/XMLSchema" )
	public Date convertToDate(String text, @XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern)
		throws ConversionManagerServiceException; 
	
	@XmlJavaTypeAdapter(TimeCalendarAdapter.class)
	@XmlSchemaType( name="time", namespace="http://www.w3.org/2001/XMLSchema" )
	public Time convertToTime(String text, @XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern)
		throws ConversionManagerServiceException;
	
	@XmlJavaTypeAdapter(DateTimeCalendarAdapter.class)
	@XmlSchemaType( name="dateTime", namespace="http://www.w3.org/2001/XMLSchema" )
	public DateTime convertToDateTime(String text, @XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern) 
		throws ConversionManagerServiceException;
	
	/**
	 * The Long and Double results carry no adapter and use JAXB's default mapping for boxed
	 * numbers, unlike the big-decimal result below.
	 */
	public Long convertToLong(String text, @XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern) 
		throws ConversionManagerServiceException;
		
	public Double convertToDouble(String text, @XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern) 
		throws ConversionManagerServiceException;
		
	/**
	 * BigDecimalAdapter governs how the big-decimal result is written to XML in place of JAXB's
	 * default handling.
	 */
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	public BigDecimal convertToBigDecimal(String text, @XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern) 
		throws ConversionManagerServiceException;	
			
	/**
	 * getLocale and setLocale use the same adapter on the result and on the parameter, so the
	 * locale is carried in one XML form both ways.
	 */
	@XmlJavaTypeAdapter(LocaleXmlAdapter.class)
	public Locale getLocale()									throws ConversionManagerServiceException;
	public void setLocale(@XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale);
	
	/**
	 * The format operations take only a locale and a pattern, with no value argument, and return a
	 * string.
	 */
	public String formatDateTime(@XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern)
		throws ConversionManagerServiceException;
	
	public String formatDate(@XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern)
		throws ConversionManagerServiceException;
	
	public String formatTime(@XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern)
		throws ConversionManagerServiceException;
	
	public String formatLong(@XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern)
		throws ConversionManagerServiceException;
	
	public String formatDouble(@XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern)
		throws ConversionManagerServiceException;
	
	public String formatBigDecimal(@XmlJavaTypeAdapter(LocaleXmlAdapter.class) Locale locale, String pattern)
		throws ConversionManagerServiceException;
	
	/**
	 * Returns the locale descriptors as a collection; the contract fixes no order.
	 */
	public Collection<LocaleDescriptor> listLocaleDescriptors() throws ConversionManagerServiceException;
}
