/*
 * Converts between Date, LocalDate and XMLGregorianCalendar values, returning null for null input.
 */
package com.solravel.lccl.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateUtil {
	private final static TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");
	/**
	 * The system zone is read once at class load, so later changes to the default zone do not
	 * affect fromLocalDate, which yields midnight in that zone.
	 */
	private static final ZoneId defaultZoneId = ZoneId.systemDefault();

	public static Date fromLocalDate(LocalDate localDate) {
		return Date.from(localDate.atStartOfDay(defaultZoneId).toInstant());
	}
	public static XMLGregorianCalendar convertDate(Date d) {
		if (d != null) {
			Calendar c = Calendar.getInstance(UTC_TIME_ZONE);
			c.setTime(d);
			// Milliseconds are zeroed on both the calendar and the XML value, so the result is in
			// UTC with whole seconds.
			c.set(Calendar.MILLISECOND, 0);

			try {
				XMLGregorianCalendar newXMLGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(
						(GregorianCalendar) c);
				newXMLGregorianCalendar.setMillisecond(0);

				return newXMLGregorianCalendar;
			} catch (DatatypeConfigurationException e) {
			}
		}
		// Reached on null input or when no DatatypeFactory can be created.
		return null;
	}

	public static Date convert(XMLGregorianCalendar expiryDate) {
		if (expiryDate != null) {
			return expiryDate.toGregorianCalendar().getTime();
		}
		return null;
	}
}
