/*
 * Formats dates into fixed text patterns through shared SimpleDateFormat instances. Every
 * formatting overload ends in toDateString, which returns an empty string for a null date.
 */
package com.gardevia.android.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat dateTimeFormat1 = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm:ss");
	private static final SimpleDateFormat hmFormat = new SimpleDateFormat(
			"HH:mm");

	public static String toHMFormat(Date date) {
		return toDateString(hmFormat, date);
	}

	public static String toTimeFormat(Date date) {
		return toDateString(timeFormat, date);
	}

	public static String toTimeFormat(long date) {
		return toDateString(timeFormat, new Date(date));
	}
	/**
	 * Parses through the legacy Date(String) constructor, which throws IllegalArgumentException on
	 * text it cannot read.
	 */
	public static String toTimeFormat(String date) {
		return toDateString(timeFormat, new Date(date));
	}

	/**
	 * The Long is unboxed, so null throws NullPointerException.
	 */
	public static String toDateFormat(Long date) {
		return toDateString(dateFormat, new Date(date));
	}

	/**
	 * Round-trips the text through the yyyy-MM-dd pattern to normalise it; text that fails to
	 * parse comes back unchanged.
	 */
	public static String toDateFormat(String date) {
		try {
			Date d = dateFormat.parse(date);
			return toDateString(dateFormat, d);
		} catch (ParseException e) {

		}
		return date;
	}

	public static String toDateFormat(Date date) {
		return toDateString(dateFormat, date);
	}

	public static String toDateTimeFormat(Date date) {
		return toDateString(dateTimeFormat, date);
	}

	public static String toDateTimeFormat(long date) {
		return toDateString(dateTimeFormat, new Date(date));
	}

	/**
	 * Digits only, with no separators.
	 */
	public static String toDateTimeFormat2(Date date) {
		return toDateString(dateTimeFormat1, date);
	}

	/**
	 * Also guards against a null format, though every caller passes one of the static formats.
	 */
	private static String toDateString(SimpleDateFormat format, Date date) {
		return (date == null || format == null) ? "" : format.format(date);
	}
	
}
