/* Stand-in for the Statsig SDK's StatsigOptions (see Statsig): whether logEvent logs. */
package com.statsig.androidsdk;

public class StatsigOptions {
    boolean loggingEnabled;

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }
}
