/*
 * Stand-in for Google Analytics' hit builder: the fields of one event hit.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> mHit = new LinkedHashMap<String, String>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        // Plain key names are used here; the real builder uses the protocol's parameter names.
        builder.mHit.put("type", "event");
        builder.mHit.put("category", category);
        builder.mHit.put("action", action);
        builder.mHit.put("label", label);
        builder.mHit.put("value", value == null ? null : value.toString());
        return builder;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(mHit);
    }
}
