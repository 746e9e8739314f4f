/*
 * Exercises DateFormatEnum: converting between named patterns and the default, full and broad
 * shortcuts; null or empty results for bad input; and parse-format round trips on one constant
 * from eight threads at once.
 */
package com.telvatra.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateFormatEnumTest {
    @Test
    public void parsesAndFormatsByNamedFormatAndShortcuts() {
        // The fourteen-digit compact timestamp parses to 5 March 2021 13:45:01, which the dashed
        // day-first pattern then prints.
        Date date = DateFormatEnum.YYYY_MM_DD_hh_mm_ss.parse("20210305134501");
        assertEquals("05-03-2021 13:45:01", DateFormatEnum.DD_MM_YYYY_DASHES_HH_MM_SS_COLONS.format(date));
        assertEquals("dd-MM-yyyy HH:mm:ss", DateFormatEnum.DD_MM_YYYY_DASHES_HH_MM_SS_COLONS.getFormat());
        // defaultFormat and fullFormat both give the dotted day-month-year form, without and with
        // the time.
        assertEquals("05.03.2021", DateFormatEnum.defaultFormat(date));
        assertEquals("05.03.2021 13:45:01", DateFormatEnum.fullFormat(date));
        assertEquals(date, DateFormatEnum.fullParse("05.03.2021 13:45:01"));
        // broadParse accepts the dashed year-first text and yields the same instant as the dotted
        // full parse.
        assertEquals(date, DateFormatEnum.broadParse("2021-03-05 13:45:01"));
        // Both date-only parses of 5 March 2021 give equal Date values.
        assertEquals(DateFormatEnum.YYYYMMDD.parse("20210305"), DateFormatEnum.defaultParse("05.03.2021"));
    }

    @Test
    public void givesNullForMissingOrUnparseableInputAndEmptyForNullDate() {
        // parse returns null instead of throwing for null, empty or non-matching text.
        assertNull(DateFormatEnum.DD_MM_YYYY_DOTS.parse(null));
        assertNull(DateFormatEnum.DD_MM_YYYY_DOTS.parse(""));
        assertNull(DateFormatEnum.DD_MM_YYYY_DOTS.parse("not a date"));
        // format of a null date gives the empty string.
        assertEquals("", DateFormatEnum.DD_MM_YYYY_DOTS.format(null));
    }

    @Test
    public void sharedConstantParsesAndFormatsFromSeveralThreads() throws Exception {
        // Eight workers share one enum constant, each round-tripping its own day 2000 times; any
        // wrong text fails the assertion inside that worker.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            Future<?>[] results = new Future<?>[8];
            for (int t = 0; t < results.length; t++) {
                final int day = t + 1;
                results[t] = pool.submit(new Callable<Void>() {
                    public Void call() {
                        DateFormatEnum format = DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS;
                        String text = String.format("%02d.03.2021 13:45:01", day);
                        for (int i = 0; i < 2000; i++) {
                            assertEquals(text, format.format(format.parse(text)));
                        }
                        return null;
                    }
                });
            }
            for (Future<?> result : results) {
                // get rethrows a worker's assertion failure wrapped in ExecutionException, so a
                // failure in any thread fails the whole test.
                result.get();
            }
        } finally {
            pool.shutdown();
        }
    }
}
