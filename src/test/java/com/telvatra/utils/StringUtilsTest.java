/*
 * Pins how StringUtils helpers treat blanks, nulls and trimming, which their names do not show. It
 * also covers joining, padding, stripping, truncation, plural endings and HTML space handling.
 */
package com.telvatra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void checksJoinsPadsAndCuts() {
        // isEmpty and isEmptyStringTrim treat a blank as empty, but isEmptyString does not.
        assertTrue(StringUtils.isEmpty(" "));
        assertFalse(StringUtils.isEmptyString(" "));
        assertTrue(StringUtils.isEmptyStringTrim(" "));
        assertTrue(StringUtils.isEmptyTrimedString(null));
        assertTrue(StringUtils.isNotEmpty("a"));
        // equals trims and treats null like blank, so null equals " ", yet "a" against null is
        // false.
        assertTrue(StringUtils.equals(null, " "));
        assertTrue(StringUtils.equals(" a ", "a"));
        assertFalse(StringUtils.equals("a", null));
        // isStringEquals trims both sides but rejects blanks, so two blanks are not equal.
        assertFalse(StringUtils.isStringEquals(" ", " "));
        assertTrue(StringUtils.isStringEquals("a ", " a"));
        // The default replaces a blank as well as null.
        assertEquals("d", StringUtils.getDefaultIfNull(" ", "d"));

        // concatBySpace skips null and leaves a space after every value, including the last.
        assertEquals("a b ", StringUtils.concatBySpace("a", null, "b"));
        // The blank element is skipped, and the separator also follows the last value.
        assertEquals("a;b;", StringUtils.concatBySymbol(';', Arrays.asList("a", " ", "b")));
        assertEquals("007", StringUtils.padLeft("7", '0', 3));
        assertEquals("7--", StringUtils.padRight("7", '-', 3));
        // Any run of the listed characters is stripped, not the literal string "ab": "abbbx" loses
        // "abbb".
        assertEquals("x", StringUtils.unpadLeft("ab", "abbbx"));
        assertEquals("x", StringUtils.unpadRight("ab", "xabab"));
        // Every listed character is removed wherever it appears.
        assertEquals("xy", StringUtils.deleteAll("ab", "xabbby"));
        // Every regex match is returned in order; no match gives an empty list, and null input
        // gives null.
        assertEquals(Arrays.asList("12", "345"), StringUtils.getSubstrings("a12b345", "\\d+"));
        assertEquals(Collections.emptyList(), StringUtils.getSubstrings("abc", "\\d+"));
        assertNull(StringUtils.getSubstrings(null, "\\d+"));
        // trimNotNull turns null into "", while trimOrNull keeps it null.
        assertEquals("", StringUtils.trimNotNull(null));
        assertNull(StringUtils.trimOrNull(null));
    }

    @Test
    public void concatJoinsNonBlankValuesWithNothingBetween() {
        assertEquals("ab", StringUtils.concat("a", "b"));
        // Null, blank and empty values are skipped.
        assertEquals("ab", StringUtils.concat("a", null, " ", "", "b"));
    }

    @Test
    public void presentsNumbersTextAndHtml() {
        // A null pattern rounds to a whole number with no grouping, so 1234567.891 gives 1234568.
        assertEquals("1234568", StringUtils.formatDouble(1234567.891, null));
        // The three dots count toward the limit: "abcdefgh" at 6 keeps "abc". Text with spaces is
        // cut at a word break, and "hello big world" at 12 keeps only "hello".
        assertEquals("hello...", StringUtils.truncateNicely("hello big world", 12));
        assertEquals("abc...", StringUtils.truncateNicely("abcdefgh", 6));
        // A limit below three gives only dots, as many as the limit.
        assertEquals("..", StringUtils.truncateNicely("abcdefgh", 2));
        assertEquals("short", StringUtils.truncateNicely("short", 10));
        // Leading blanks are stripped from the result, which still gets the dots.
        assertEquals("abcdefgh...", StringUtils.truncateNicely("      abcdefgh", 12));

        // Picks the Russian plural form: 21 takes the singular and 23 the few form. 112 takes the
        // many form despite ending in 2, since its last two digits are 12.
        assertEquals("файл", StringUtils.getNumEnding(21, "файл", "файла", "файлов"));
        assertEquals("файла", StringUtils.getNumEnding(23, "файл", "файла", "файлов"));
        assertEquals("файлов", StringUtils.getNumEnding(112, "файл", "файла", "файлов"));

        assertEquals("a b", StringUtils.replaceHtmlSpaces("a&nbsp;b"));
        assertEquals("a&nbsp;b", StringUtils.replaceSpacesToHtml("a b"));
        assertEquals("bold", StringUtils.removeHTMLTags("<b>bold</b>"));
        // The leading space becomes non-breaking, the run of three turns into plain, non-breaking,
        // plain, and the trailing spaces are dropped.
        assertEquals("\u00a0a \u00a0 b", StringUtils.escapeHtmlSpaces(" a   b  "));
        // A tab follows the newline.
        assertEquals("x\n\ty", StringUtils.toStringTab("x\ny"));

        assertEquals("a;||b|", StringUtils.concatBySymbols(';', '|', "a", "", "b"));
        // parseBySymbols reverses concatBySymbols, including the empty middle value.
        assertArrayEquals(new String[] {"a", "", "b"}, StringUtils.parseBySymbols(';', '|', "a;||b|"));
    }
}
