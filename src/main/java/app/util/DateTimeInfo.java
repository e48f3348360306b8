/*
 * Holds a date and time as separate integer fields with accessors, plus static helpers that format
 * the current time with SimpleDateFormat. parseDateTime is the only code that fills an object: it
 * reads a "yyyy-MM-dd HH:mm:ss" string and derives yearMonth and previousDate from the parsed
 * parts.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeInfo {
	int year, month, day, hour, minute, second;
	/**
	 * Both stay empty strings until parseDateTime sets them.
	 */
	String yearMonth="";
	String previousDate="";

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * Casting the long millisecond count to int keeps only its low 32 bits, so the result wraps
	 * and can be negative.
	 */
	public static int currentTimeMillisInt() {
		Calendar calendar = Calendar.getInstance();
		long mms = calendar.getTimeInMillis();
		return (int) mms;
	}

	public String getPreviousDate() {
		return previousDate;
	}

	public void setPreviousDate(String previousDate) {
		this.previousDate = previousDate;
	}

	/**
	 * A new SimpleDateFormat per call means no instance is shared between threads; output is 17
	 * digits from year down to milliseconds, the same as nowTimestampCompact.
	 */
	public static String nowTimestamp(){
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return timeStampFormat.format(new Date());
	}
	public static String nowTimestampCompact(){
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return timeStampFormat.format(new Date());
	}
	/**
	 * The pattern ends with a space, which is kept in the returned string.
	 */
	public static String nowDateTime(){
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
		return timeStampFormat.format(new Date());
	}
	public static String today(){
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd");
		return timeStampFormat.format(new Date());
	}

	public static String formatNow(String fmt){
		SimpleDateFormat timeStampFormat = new SimpleDateFormat(fmt);
		return timeStampFormat.format(new Date());
	}
	public String getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public static DateTimeInfo parseDateTime(String dateTime){
		DateTimeInfo dateTimeInfo = new DateTimeInfo();
		// Fixed positions: the first 10 characters are the date and the time starts at index 11;
		// input shorter than 11 characters throws StringIndexOutOfBoundsException, which is not
		// caught.
		String[] date = dateTime.substring(0, 10).split("-");
		String[] time = dateTime.substring(11).split(":");
		// A seconds part like "45.0" passes this check but fails parseInt, so it also yields null.
		if (date.length < 3 || time.length < 3) {
			return null;
		}
		try {
			dateTimeInfo.setYear(Integer.parseInt(date[0]));
			dateTimeInfo.setMonth(Integer.parseInt(date[1]));
			dateTimeInfo.setDay(Integer.parseInt(date[2]));
			dateTimeInfo.setHour(Integer.parseInt(time[0]));
			dateTimeInfo.setMinute(Integer.parseInt(time[1]));
			dateTimeInfo.setSecond(Integer.parseInt(time[2]));

			// Month 3, day 5 gives yearMonth "-03" and previousDate "-02-5": the month is padded,
			// the day is not, and month 1 gives "-00".
			if(dateTimeInfo.getMonth()<10){
				dateTimeInfo.setYearMonth(dateTimeInfo.getYear() + "-0" + dateTimeInfo.getMonth());
				dateTimeInfo.setPreviousDate(dateTimeInfo.getYear() + "-0" + (dateTimeInfo.getMonth()-1) + "-" + dateTimeInfo.getDay());
			}else{
				dateTimeInfo.setYearMonth(dateTimeInfo.getYear() + "-" + dateTimeInfo.getMonth());
				// Month 10 gives "-09" for the previous month; 11 and 12 give "-10" and "-11".
				dateTimeInfo.setPreviousDate(dateTimeInfo.getYear() + (dateTimeInfo.getMonth() - 1 < 10 ? "-0" : "-") + (dateTimeInfo.getMonth()-1) + "-" + dateTimeInfo.getDay());
			}


		} catch (NumberFormatException e) {
			return null;
		}

		return dateTimeInfo;
	}

}
