/*
 * Checks CommonUtils hex conversion, map puts that skip nulls, and null-aware equality.
 */
package com.telvatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CommonUtilsTest {
    @Test
    public void hexAndNullSafeHelpers() {
        // Each byte becomes two lowercase hex digits, so -1 gives ff and 0 keeps its leading zero.
        assertEquals("00ff7f", CommonUtils.bytesToHex(new byte[] {0, -1, 127}));
        // The output follows two's-complement bytes including the sign byte: 255 needs a leading
        // zero byte to stay positive and gives 00ff, while -1 is the single byte ff.
        assertEquals("00ff", CommonUtils.integerToHex(BigInteger.valueOf(255)));
        assertEquals("ff", CommonUtils.integerToHex(BigInteger.valueOf(-1)));

        Map<String, String> map = new HashMap<String, String>();
        CommonUtils.putNoNullValueToMap(map, "k", "v");
        CommonUtils.putNoNullValueToMap(map, "n", null);
        // A null value or a null key is skipped, leaving only k.
        CommonUtils.putNoNullValueToMap(map, null, "v");
        assertEquals(1, map.size());
        assertEquals("v", map.get("k"));

        // Two nulls are equal, but null against a value is not, in either order.
        assertTrue(CommonUtils.equalsObjects(null, null));
        assertFalse(CommonUtils.equalsObjects(null, "a"));
        assertFalse(CommonUtils.equalsObjects("a", null));
        assertTrue(CommonUtils.equalsObjects("a", "a"));
    }
}
