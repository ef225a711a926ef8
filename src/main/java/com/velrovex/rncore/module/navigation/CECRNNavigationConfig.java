/*
 * Process-wide cache of per-page navigation settings, filled from a map sent by JS and looked up
 * by module name when a page opens. Both methods synchronize on the class, so registration and
 * lookup on different threads see a consistent map. Entries are only added or replaced, never
 * removed.
 */
package com.velrovex.rncore.module.navigation;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;
import java.util.Map;

/**
 * The navigation config that the JS side registers (RNUtil.registerNavConfig): one entry per RN
 * module name, {hidden, title}, cached for the pages that open later.
 */
public class CECRNNavigationConfig {

    /**
     * Keyed by RN module name; it lives as long as the process.
     */
    private static final Map<String, CECRNPageNavigation> CACHE = new HashMap<>();

    private CECRNNavigationConfig() {
    }

    /**
     * Caches each module's entry of the config; entries that are not maps are skipped, and a
     * module registered again replaces its earlier entry.
     */
    public static synchronized void buildNavigationConfigFromReadableMap(ReadableMap config) {
        if (config == null) {
            return;
        }
        ReadableMapKeySetIterator iterator = config.keySetIterator();
        while (iterator.hasNextKey()) {
            String moduleName = iterator.nextKey();
            // Only map values count: a string or null under a module name leaves any earlier entry
            // for it untouched.
            if (config.getType(moduleName) != ReadableType.Map) {
                continue;
            }
            ReadableMap page = config.getMap(moduleName);
            // hidden is false when absent or null; e.g. {title: "Home"} gives hidden false and
            // title Home.
            boolean hidden = page.hasKey("hidden") && !page.isNull("hidden") && page.getBoolean("hidden");
            // A missing or null title is stored as null.
            String title = page.hasKey("title") && !page.isNull("title") ? page.getString("title") : null;
            CACHE.put(moduleName, new CECRNPageNavigation(hidden, title));
        }
    }

    /**
     * @return the cached navigation of that module, or null when none was registered
     */
    public static synchronized CECRNPageNavigation navigationFromCacheWithKey(String moduleName) {
        return moduleName == null ? null : CACHE.get(moduleName);
    }
}
