/*
 * Stand-in for the Statsig SDK's DynamicConfig: the values of one config or experiment from the values
 * file (see Statsig). A key is taken whole, dots and all; an absent key gives the caller's default.
 */
package com.statsig.androidsdk;

import org.json.JSONObject;

public class DynamicConfig {
    private final JSONObject values;
    private final String ruleID;

    DynamicConfig(JSONObject values) {
        this.values = values == null ? new JSONObject() : values;
        this.ruleID = values == null ? "default" : "values file";
    }

    public String getRuleID() {
        return ruleID;
    }

    public String getString(String key, String defaultValue) {
        return values.optString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return values.optInt(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return values.optDouble(key, defaultValue);
    }
}
