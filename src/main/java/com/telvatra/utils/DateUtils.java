package com.telvatra.utils;

import com.telvatra.time.DateFormatEnum;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils 
{
  private static final String ASTANA_TIMEZONE = "GMT+06:00";
  public static Date now() {
    return new Date();
  }
  
  public static Date tomorrow() {
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.DATE, 1);
    return cal.getTime();    
  }
  
  public static String formatDate(Date date, DateFormatEnum format) {
    if (StringUtils.isNullObject(date)) {
      return StringUtils.EMPTY;
    }
    // A new formatter per call, since a SimpleDateFormat must not be shared across threads.
    SimpleDateFormat formatter = new SimpleDateFormat(format.getFormat());
    // Output is always in the fixed GMT+06:00 zone, whatever the server zone.
    formatter.setTimeZone(TimeZone.getTimeZone(ASTANA_TIMEZONE));
    return formatter.format(preventDSTproblem(date, format));
  }
  /**
   * Preventing DST (daylight saving time) problem: 
   * if date has zero time and is the end of DST period that may go into the previous day 
   * and server will print/parse it on the last day
   * @param sourceDate
   * @param format
   * @return source date shifted by one hour if it has zero hour and format has no time information, otherwise source date 
   */
  private static Date preventDSTproblem(Date sourceDate, DateFormatEnum format) {
    // Only formats listed in FORMATS_WITHOUT_TIME are shifted; a new date-only format must be
    // added there to get the same treatment.
    if (!Arrays.asList(FORMATS_WITHOUT_TIME).contains(format)) {
      return sourceDate;
    }
    
    // The midnight check uses the JVM default time zone, not the GMT+06:00 zone used for printing.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(sourceDate);
    if (calendar.get(Calendar.HOUR_OF_DAY) != 0) {
      return sourceDate;
    }
    // in case source date has zero hour value - add one hour
    calendar.add(Calendar.HOUR_OF_DAY, 1);
    return calendar.getTime();
  }
  
  /**
   * Here is menu list of date formats which doesn't use hour information 
   * as a part of their format. This list is necessary to determine the case when
   * date has 00 hours value and it's near the end of DST period - then
   * this date must be shifted to future to not shift it to past.
   * Probably just list "these formats" will be more fault-tolerant 
   * if there will be date formats in future with hour information.
   */
  public static final DateFormatEnum[] FORMATS_WITHOUT_TIME = { DateFormatEnum.DD_MM_YYYY_DOTS, DateFormatEnum.MMM_YYYY_DOTS,
    DateFormatEnum.DD_MM_DOTS, DateFormatEnum.YYYY, DateFormatEnum.MM,
    DateFormatEnum.DD_MM_YYYY_DASHES, DateFormatEnum.DD_MMMMM_YYYY,
    DateFormatEnum.DD_MM_YY_DOTS, DateFormatEnum.MM_YYYY, DateFormatEnum.YYYYMMDD };
}
