package com.selrivia.practiceapp.beans;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class holds a date as milliseconds and formats it as a String.
 * 
 *
 */
public class DateBean {
	private long longDate;

	/**
	 * This is the Default constructor.
	 */
	public DateBean() {
		// The default constructor captures the current time in milliseconds since the epoch.
		longDate = new Date().getTime();
	}

	/**
	 * This is the Parametric constructor.
	 * 
	 * @param longDate
	 */
	public DateBean(long longDate) {
		this.longDate = longDate;
	}

	/**
	 * Gets the long date
	 * 
	 * @return longDate
	 * 
	 */
	public long getLongDate() {
		return longDate;
	}

	/**
	 * Sets the long date
	 * 
	 * @param longDate
	 *            is used to set the value of date...
	 */
	public void setLongDate(long longDate) {
		this.longDate = longDate;
	}

	/**
	 * To return the date in form String
	 */
	@Override
	public String toString() {
		// A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
		// is shared. The no-argument form uses the default locale's short pattern.
		DateFormat dateFormat = new SimpleDateFormat();
		// Output uses the zone Java resolves for the ID "IST", not the device zone; an
		// unrecognized ID would fall back to GMT.
		dateFormat.setTimeZone(TimeZone.getTimeZone("IST"));
		return dateFormat.format(new Date(getLongDate()));
	}
}
