package com.telvatra.utils;

import java.util.Map;

/**
 * Collection utility functions.
 */
public final class CollectionsUtils {

    private CollectionsUtils() {

    }

    /**
     * Returns true if the map is null or has no entries.
     * 
     * @param map map to check
     * @return true for null or empty map
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
