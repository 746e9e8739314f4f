package com.telvatra.time;

import com.telvatra.log.Logger;
import com.telvatra.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Enum, содержащий основные форматы даты, используемые в проекте
 */
public enum DateFormatEnum {
    DD_MM_YYYY_DOTS("dd.MM.yyyy"),
    DD_MM_YY_DOTS("dd.MM.yy"),
    MMM_YYYY_DOTS("MMM.yyyy"),
    DD_MM_DOTS("dd.MM"),
    YYYY("yyyy"),
    MM("MM"),
    DD_MM_YYYY_DASHES("dd-MM-yyyy"),
    DD_MMMMM_YYYY("dd MMMMM yyyy"),
    DD_MMMMM_YYYY_SPACES("dd MMMMM yyyy"),

    // Специальные форматы
    DD_MM_YYYY("ddMMyyyy"),
    DD_MM_YYYY_DOTS_SLASH_HH_MM_COLONS("dd.MM.yyyy / HH:mm"),
    DD_MM_YYYY_SLASHES_HH_MM_SS_COLONS("dd/MM/yyyy HH:mm:ss"),
    DD_MM_YYYY_DASHES_HH_MM_SS_COLONS("dd-MM-yyyy HH:mm:ss"),

    DD_MM_YYYY_DASHES_HH_MM_SS_COLONS_TIME_ZONE("dd-MM-yyyy HH:mm:ss Z"),

    DD_MM_YYYY_DOTS_HH_MM_SS_COLONS("dd.MM.yyyy HH:mm:ss"),
    DD_MM_YYYY_DOTS_HH_MM_SS("dd.MM.yyyy HHmmss"),
    DD_MM_YYYY_DOTS_SLASH_hha_MM_COLONS("dd.MM.yyyy / hha:mm"),
    DD_MM_YYYY_DASHES_hha_MM_SS_COLONS("dd-MM-yyyy hha:mm:ss"),
    DD_MM_YYYY_DOTS_hha_MM_SS_COLONS("dd.MM.yyyy hha:mm:ss"),
    DD_MM_YYYY_DOTS_hh_MM_SS_COLONS("dd.MM.yyyy hh:mm:ss"),
    MM_YYYY("MM 'month' yyyy"),
    hh_MM_DOTS("HH.mm"),
    HH_mm_ss_COLONS("HH:mm:ss"),
    YYYY_MM_DD_hh_mm_ss("yyyyMMddHHmmss"),
    YYYY_MM_DD_DASHES_HH_MM_SS_COLONS("yyyy-MM-dd HH:mm:ss"),
    YYYYMMDD("yyyyMMdd");

    private String format;
    private DateFormat formatter;

    private static final Logger LOG = Logger.getLogger(DateFormatEnum.class);

    /**
     * One formatter per constant is reused by all parse and format calls, one thread at a time
     * under the constant's lock. It uses the default locale and time zone, which decide month
     * names (MMM, MMMMM) and hours.
     */
    DateFormatEnum(String format) {
        this.format = format;
        this.formatter = new SimpleDateFormat(format);
    }

    public String getFormat() {
        return format;
    }

    /**
     * Парсим дату
     *
     * @param dateValue
     * @return
     */
    public synchronized Date parse(String dateValue) {
        // Null or empty input returns null without logging. Unparseable input also returns null
        // but logs an error, so callers must handle null.
        if (StringUtils.isEmptyString(dateValue)) {
            return null;
        }
        try {
            // Parsing starts at the beginning and may ignore trailing text. Leniency rolls values
            // over, so "32.01.2020" with dd.MM.yyyy becomes 1 February 2020.
            return formatter.parse(dateValue);
        } catch (ParseException e) {
            // The exception is attached as the throwable, and the other two arguments fill the
            // "{}" in order.
            LOG.error("Date is not correctly parsed: <{}> with format <{}>", e, dateValue, getFormat());
            return null;
        }
    }

    public synchronized String format(Date date) {
        // A null date gives an empty string, never null.
        if (StringUtils.isNullObject(date)) {
            return "";
        }
        return formatter.format(date);
    }

    /**
     * Общий формат формата даты
     *
     * @return
     */
    public static String defaultFormat(Date date) {
        // Example: 5 March 2021 formats as "05.03.2021".
        return DD_MM_YYYY_DOTS.format(date);
    }

    public static Date defaultParse(String str) {
        return DD_MM_YYYY_DOTS.parse(str);
    }

    /**
     * Парсим дату
     *
     * @param str - строковое значение даты
     * @return дата
     */
    @Deprecated
    public static Date fullParse(String str) {
        return DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS.parse(str);
    }

    @Deprecated
    public static Date broadParse(String str) {
        return DateFormatEnum.YYYY_MM_DD_DASHES_HH_MM_SS_COLONS.parse(str);
    }

    @Deprecated
    public static String fullFormat(Date date) {
        return DD_MM_YYYY_DOTS_HH_MM_SS_COLONS.format(date);
    }
}
