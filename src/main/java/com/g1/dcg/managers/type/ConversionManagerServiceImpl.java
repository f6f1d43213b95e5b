/*
 * Exposes the settings of a ConversionConfigurationManager as a web service. It reads and writes
 * default values, number and date patterns, null actions and the locale, parses strings into date,
 * time and numeric types, and renders fixed sample values so a caller can preview how a locale and
 * pattern lay them out. Every method delegates to the one injected manager, which must be set
 * through setConversionConfigurationManager before any call. Failures are rethrown as
 * ConversionManagerServiceException, except in getLocale and the deprecated setters, which call
 * the manager directly so their exceptions reach the caller unwrapped.
 */
package com.g1.dcg.managers.type;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.ConversionManagerServiceException;
import com.pb.spectrum.api.datetime.DateTime;
import com.pb.spectrum.api.datetime.Time;
import com.pb.spectrum.platform.server.config.core.convert.ConversionConfigurationManager;
import com.pb.spectrum.platform.server.config.core.convert.LocaleDescriptor;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import javax.jws.WebService;

/**
 * The SOAP contract comes from the ConversionManagerService interface named in endpointInterface,
 * while serviceName and portName fix the names under which the endpoint is published.
 */
@Manager
@WebService(serviceName = "ConversionManagerService", portName = "ConversionManagerServicePortType",
    endpointInterface = "com.g1.dcg.managers.type.ConversionManagerService")
public class ConversionManagerServiceImpl implements ConversionManagerService {
	
	/**
	 * Sample values rendered by the format methods. Each positive constant has a negative twin of
	 * the same magnitude, so a pattern's negative form is previewed as well. This one is declared
	 * int and is widened to long when formatLong boxes it.
	 */
	public static final int DEFAULT_LONG_VALUE = 123456789;
	public static final double DEFAULT_DOUBLE_VALUE = 123456789.123456;
	public static final int DEFAULT_NEGATIVE_LONG_VALUE = -123456789;
	public static final double DEFAULT_NEGATIVE_DOUBLE_VALUE = -123456789.123456;
	/**
	 * The epoch instant (0 ms), which formatDateTime, formatDate and formatTime wrap in the
	 * platform's DateTime, Date and Time types. It is a shared mutable java.util.Date, so calling
	 * setTime on it would change every later preview.
	 */
	public static final Date DEFAULT_DATE_VALUE = new Date(0L);

	/**
	 * The interface that communicates with the conversion configurations.
	 * 
	 */
	private ConversionConfigurationManager conversionManager;
	
	/**
	 * Injection point for the delegate. Until it runs, the wrapped methods fail with a
	 * ConversionManagerServiceException around a NullPointerException, and the unwrapped ones
	 * throw the NullPointerException directly.
	 */
	public void setConversionConfigurationManager(ConversionConfigurationManager conversionManager) {
		this.conversionManager = conversionManager;
	}

	@Override
	public int getBigDecimalMinimumFractions()
			throws ConversionManagerServiceException {
		// This try/catch shape recurs throughout. Any exception from the manager, checked or
		// unchecked, is rethrown as ConversionManagerServiceException wrapping the original, so
		// callers only have to handle one declared type.
		try {
			return this.conversionManager.getBigDecimalMinimumFractions();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	/**
	 * Among the setters taken from the service interface, this is the only one that is not
	 * deprecated and the only one whose failures are wrapped like the getters.
	 */
	@Override
	public void setBigDecimalMinimumFractions(int bigDecimalMinimumFractions)
			throws ConversionManagerServiceException {
		try {
			this.conversionManager.setBigDecimalMinimumFractions(bigDecimalMinimumFractions);
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}
	
	@Override
	public String getDefaultAction() throws ConversionManagerServiceException  {
		try {
			return this.conversionManager.getDefaultAction();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	/**
	 * The deprecated setters have no throws clause and no try/catch. A failure in the manager
	 * therefore propagates as whatever unchecked exception the manager raised.
	 */
	@Override
	@Deprecated
	public void setDefaultAction(String defaultAction) {
		this.conversionManager.setDefaultAction(defaultAction);
	}

	@Override
	public String getDefaultStringValue() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDefaultStringValue();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setDefaultStringValue(String defaultValue) {
		this.conversionManager.setDefaultStringValue(defaultValue);
	}

	/**
	 * Defaults travel as strings for every type, numeric and boolean included. Turning them into
	 * typed values is left to the manager.
	 */
	@Override
	public String getDefaultIntegerValue() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDefaultIntegerValue();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setDefaultIntegerValue(String defaultValue) {
		this.conversionManager.setDefaultIntegerValue(defaultValue);
	}
	
	@Override
	public String getDefaultLongValue() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDefaultLongValue();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}
	
	@Override
	@Deprecated
	public void setDefaultLongValue(String defaultValue) {
		this.conversionManager.setDefaultLongValue(defaultValue);
	}
	
	@Override
	public String getDefaultFloatValue() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDefaultFloatValue();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}
	
	@Override
	@Deprecated
	public void setDefaultFloatValue(String defaultValue) {
		this.conversionManager.setDefaultFloatValue(defaultValue);
	}
	
	@Override
	public String getDefaultDoubleValue() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDefaultDoubleValue();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}
	
	@Override
	@Deprecated
	public void setDefaultDoubleValue(String defaultValue) {
		this.conversionManager.setDefaultDoubleValue(defaultValue);
	}
	
	@Override
	public String getDefaultBigDecimalValue() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDefaultBigDecimalValue();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setDefaultBigDecimalValue(String defaultValue) {
		this.conversionManager.setDefaultBigDecimalValue(defaultValue);
	}

	@Override
	public String getDefaultBooleanValue() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDefaultBooleanValue();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setDefaultBooleanValue(String defaultValue) {
		this.conversionManager.setDefaultBooleanValue(defaultValue);
	}
	
	@Override
	public String getDefaultDateTimeValue() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDefaultDateTimeValue();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}
	
	@Override
	@Deprecated
	public void setDefaultDateTimeValue(String defaultValue) {
		this.conversionManager.setDefaultDateTimeValue(defaultValue);
	}
	
	@Override
	public String getDefaultDateValue() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDefaultDateValue();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}
	
	@Override
	@Deprecated
	public void setDefaultDateValue(String defaultValue) {
		this.conversionManager.setDefaultDateValue(defaultValue);
	}
	
	@Override
	public String getDefaultTimeValue() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDefaultTimeValue();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}
	
	@Override
	@Deprecated
	public void setDefaultTimeValue(String defaultValue) {
		this.conversionManager.setDefaultTimeValue(defaultValue);
	}

	/**
	 * The service's decimal and whole-number patterns map onto the manager's double and integer
	 * number patterns. The names differ on the two sides, so on the manager look for
	 * getDoubleNumberPattern and getIntegerNumberPattern.
	 */
	@Override
	public String getDecimalsPattern() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDoubleNumberPattern();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setDecimalsPattern(String pattern) {
		this.conversionManager.setDoubleNumberPattern(pattern);
	}

	@Override
	public String getWholesPattern() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getIntegerNumberPattern();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setWholesPattern(String pattern) {
		this.conversionManager.setIntegerNumberPattern(pattern);
	}
	
	@Override
	public String getDateTimePattern() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDateTimePattern();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setDateTimePattern(String pattern) {
		this.conversionManager.setDateTimePattern(pattern);
	}

	@Override
	public String getDatePattern() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getDatePattern();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setDatePattern(String pattern) {
		this.conversionManager.setDatePattern(pattern);
	}

	@Override
	public String getTimePattern() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getTimePattern();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setTimePattern(String pattern) {
		this.conversionManager.setTimePattern(pattern);
	}

	/**
	 * Null actions are kept per type group (dates, strings, booleans and numerics), and each is
	 * read and written on its own.
	 */
	@Override
	public String getNullActionDates() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getNullActionDates();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setNullActionDates(String nullAction) {
		this.conversionManager.setNullActionDates(nullAction);
	}

	@Override
	public String getNullActionString() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getNullActionString();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setNullActionString(String nullAction) {
		this.conversionManager.setNullActionString(nullAction);
	}
	
	@Override
	public String getNullActionBoolean() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getNullActionBoolean();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setNullActionBoolean(String nullAction) {
		this.conversionManager.setNullActionBoolean(nullAction);
	}

	@Override
	public String getNullActionNumeric() throws ConversionManagerServiceException {
		try {
			return this.conversionManager.getNullActionNumeric();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setNullActionNumeric(String nullAction) {
		this.conversionManager.setNullActionNumeric(nullAction);
	}

	/**
	 * Parses value with the given locale and pattern through the manager's generic convert, which
	 * is steered by the Class argument. The result is returned without an explicit cast, and
	 * convertToTime, convertToDateTime and the numeric conversions follow the same path.
	 */
	@Override
	public com.pb.spectrum.api.datetime.Date convertToDate(String value, Locale locale, String pattern) throws ConversionManagerServiceException {
		try {
			return this.conversionManager.convert(value, com.pb.spectrum.api.datetime.Date.class, locale, pattern);
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	public Time convertToTime(String value, Locale locale, String pattern)
			throws ConversionManagerServiceException {
		try {
			return this.conversionManager.convert(value, Time.class, locale, pattern);
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	public DateTime convertToDateTime(String value, Locale locale, String pattern)
			throws ConversionManagerServiceException {
		try {
			return this.conversionManager.convert(value, DateTime.class, locale, pattern);
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}
	
	@Override
	public Long convertToLong(String value, Locale locale, String pattern)
			throws ConversionManagerServiceException {
		try {
			// A result of another type throws ClassCastException inside the try, which is wrapped
			// like a parse failure.
			return this.conversionManager.convert(value, Long.class, locale, pattern);
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	public Double convertToDouble(String value, Locale locale, String pattern)
			throws ConversionManagerServiceException {
		try {
			return this.conversionManager.convert(value, Double.class, locale, pattern);
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	public BigDecimal convertToBigDecimal(String value, Locale locale, String pattern)
			throws ConversionManagerServiceException {
		try {
			return this.conversionManager.convert(value, BigDecimal.class, locale, pattern);
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}
	
	/**
	 * Unlike the other getters this one has no try/catch. It declares
	 * ConversionManagerServiceException but never throws it, and manager failures arrive
	 * unwrapped.
	 */
	@Override
	public Locale getLocale() throws ConversionManagerServiceException {
		return this.conversionManager.getLocale();
	}

	@Override
	@Deprecated
	public void setLocale(Locale locale) {
		this.conversionManager.setLocale(locale);
	}

	/**
	 * Formats the fixed epoch sample rather than a caller value, so the result only shows how the
	 * locale and pattern lay out a date-time. formatDate and formatTime do the same with the Date
	 * and Time wrappers.
	 */
	@Override
	public String formatDateTime(Locale locale, String pattern) throws ConversionManagerServiceException {
		try {
			return this.conversionManager.convert(new DateTime(DEFAULT_DATE_VALUE), String.class, locale, pattern);
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	public String formatDate(Locale locale, String pattern) throws ConversionManagerServiceException {
		try {
			return this.conversionManager.convert(new com.pb.spectrum.api.datetime.Date(DEFAULT_DATE_VALUE), String.class, locale, pattern);
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	public String formatTime(Locale locale, String pattern) throws ConversionManagerServiceException {
		try {
			return this.conversionManager.convert(new Time(DEFAULT_DATE_VALUE), String.class, locale, pattern);
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	public String formatLong(Locale locale, String pattern) throws ConversionManagerServiceException {
		try {
			// Both samples go through the same locale and pattern. The result is the positive
			// rendering, then " ; ", then the negative one: if the two conversions yield P and N,
			// the method returns "P ; N". If either conversion throws, no partial string is
			// returned.
			StringBuffer sb = new StringBuffer();
			String positiveConversion = this.conversionManager.convert(new Long(DEFAULT_LONG_VALUE), String.class, locale, pattern);
			sb.append(positiveConversion);
			String negativeConversion = this.conversionManager.convert(new Long(DEFAULT_NEGATIVE_LONG_VALUE), String.class, locale, pattern);
			sb.append(" ; ");
			sb.append(negativeConversion);
			return sb.toString();
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	public String formatDouble(Locale locale, String pattern)	throws ConversionManagerServiceException {
		try {
			StringBuffer sb = new StringBuffer();
			// Same layout as formatLong but with the two double samples. Their six fraction digits
			// show how many fraction digits the pattern keeps.
			String positiveConversion = this.conversionManager.convert(new Double(DEFAULT_DOUBLE_VALUE), String.class, locale, pattern);
			sb.append(positiveConversion);
			String negativeConversion = this.conversionManager.convert(new Double(DEFAULT_NEGATIVE_DOUBLE_VALUE), String.class, locale, pattern);
			sb.append(" ; ");
			sb.append(negativeConversion);
			return sb.toString();
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	@Override
	public String formatBigDecimal(Locale locale, String pattern)
			throws ConversionManagerServiceException {
		
		try {
			StringBuffer sb = new StringBuffer();
			// new BigDecimal(double) takes the exact binary value of 123456789.123456, which has
			// more digits than the literal. The fraction settings applied during conversion
			// therefore decide how many of those digits appear.
			String positiveConversion = this.conversionManager.convert(new BigDecimal(DEFAULT_DOUBLE_VALUE), String.class, locale, pattern);
			sb.append(positiveConversion);
			String negativeConversion = this.conversionManager.convert(new BigDecimal(DEFAULT_NEGATIVE_DOUBLE_VALUE), String.class, locale, pattern);
			sb.append(" ; ");
			sb.append(negativeConversion);
			return sb.toString();
		} catch(Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

	/**
	 * Returns the manager's collection as is, without copying it.
	 */
	@Override
	public Collection<LocaleDescriptor> listLocaleDescriptors()
			throws ConversionManagerServiceException {
		try {
			return this.conversionManager.listLocaleDescriptors();
		} catch (Exception e) {
			throw new ConversionManagerServiceException(e);
		}
	}

}
