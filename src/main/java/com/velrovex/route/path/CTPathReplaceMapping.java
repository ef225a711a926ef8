/*
 * getReplaceMapping hands out the one static HashMap itself, so entries put into it are seen by
 * every later caller.
 */
package com.velrovex.route.path;

import java.util.HashMap;
import java.util.Map;

/**
 * Route paths to rewrite (old path to new path) for CTPathReplaceService. None are listed.
 */
public class CTPathReplaceMapping {

    private static final Map<String, String> REPLACE_MAPPING = new HashMap<>();

    public static Map<String, String> getReplaceMapping() {
        return REPLACE_MAPPING;
    }
}
