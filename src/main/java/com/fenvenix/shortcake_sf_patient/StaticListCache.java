/*
 * Process-wide string list; clear empties and drops it, then requests garbage collection.
 */
package com.fenvenix.shortcake_sf_patient;

import java.util.List;

public class StaticListCache {
    public static List<String> cache;

    public static void clear() {
        if (cache != null)
            cache.clear();
        cache = null;
        System.gc();
    }
}
