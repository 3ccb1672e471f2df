/*
 * Stand-in for the Statsig Android SDK (com.statsig:android-sdk is not served by any registry here). It
 * stands in for the Statsig server too: the values come from this machine, from the JSON file that the
 * system property statsig.values names, whose top-level keys are config and experiment names, each with
 * its values by key, e.g. {"jump": {"select": "level4"}, "game_config": {"show_ads_level": 3}}.
 * The SDK key and the user do not change the values.
 */
package com.statsig.androidsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

public class Statsig {
    private static JSONObject values = new JSONObject();
    private static StatsigOptions options = new StatsigOptions();
    private static StatsigUser user;

    /** Reads the values file, then answers on the main thread: success when it was read. */
    public static void initializeAsync(Application application, String sdkKey, StatsigUser statsigUser,
                                       IStatsigCallback callback, StatsigOptions statsigOptions) {
        options = statsigOptions;
        user = statsigUser;
        Log.i("Statsig", "initialize for user " + user.userID);
        String file = System.getProperty("statsig.values");
        boolean read;
        try {
            values = new JSONObject(new String(Files.readAllBytes(Paths.get(file))));
            read = true;
        } catch (Exception e) {
            Log.w("Statsig", file == null ? "statsig.values is not set" : "no values from " + file + ": " + e);
            values = new JSONObject();
            read = false;
        }
        InitializationDetails details = new InitializationDetails(read);
        new Handler(Looper.getMainLooper()).post(() -> callback.onStatsigInitialize(details));
    }

    public static DynamicConfig getExperiment(String experimentName) {
        return getConfig(experimentName);
    }

    public static DynamicConfig getConfig(String configName) {
        return new DynamicConfig(values.optJSONObject(configName));
    }

    public static void logEvent(String eventName, double value) {
        if (options.loggingEnabled) {
            Log.i("Statsig", "event " + eventName + " " + value + " for user " + user.userID);
        }
    }

    /** Ends the session: the values are gone, and getters give their defaults. */
    public static void shutdown() {
        values = new JSONObject();
        Log.i("Statsig", "shutdown");
    }
}
