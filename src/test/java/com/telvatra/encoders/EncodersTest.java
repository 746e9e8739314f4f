/*
 * Checks both Base64 encoders on one fixed six-byte input, covering the array, string and stream
 * forms of encode and decode.
 */
package com.telvatra.encoders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class EncodersTest {
    /**
     * Six bytes encode to eight characters with no padding; the two expected strings show these
     * leading bytes emit '+' and '/' in the standard alphabet where the URL-safe one writes '-'
     * and '_'.
     */
    private static final byte[] DATA = {(byte) 0xfb, (byte) 0xff, 0x3e, 't', 'e', 'l'};

    @Test
    public void base64EncodesAndDecodesArraysAndStreams() throws Exception {
        assertEquals("+/8+dGVs", new String(Base64Encoder.encode(DATA), "US-ASCII"));
        assertArrayEquals(DATA, Base64Encoder.decode("+/8+dGVs"));
        assertArrayEquals(DATA, Base64Encoder.decode("+/8+dGVs".getBytes("US-ASCII")));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoding the three bytes from offset 3 writes four characters and returns that count.
        assertEquals(4, Base64Encoder.encode(DATA, 3, 3, out));
        assertEquals("dGVs", out.toString("US-ASCII"));
        out.reset();
        Base64Encoder.encode(DATA, out);
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        // The stream decode returns how many bytes it wrote, here all six.
        assertEquals(DATA.length, Base64Encoder.decode(out.toString("US-ASCII"), decoded));
        assertArrayEquals(DATA, decoded.toByteArray());
    }

    @Test
    public void urlBase64UsesUrlSafeAlphabetForArraysAndStreams() throws Exception {
        assertEquals("-_8-dGVs", new String(UrlBase64Encoder.encode(DATA), "US-ASCII"));
        assertArrayEquals(DATA, UrlBase64Encoder.decode("-_8-dGVs"));
        assertArrayEquals(DATA, UrlBase64Encoder.decode("-_8-dGVs".getBytes("US-ASCII")));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        UrlBase64Encoder.encode(DATA, out);
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        UrlBase64Encoder.decode(out.toByteArray(), decoded);
        UrlBase64Encoder.decode(out.toString("US-ASCII"), decoded);
        // Both decodes append to the same stream, so it holds DATA twice; ISO-8859-1 maps each
        // byte to one char, letting raw bytes be compared as text.
        assertEquals(new String(DATA, "ISO-8859-1") + new String(DATA, "ISO-8859-1"), decoded.toString("ISO-8859-1"));
    }
}
