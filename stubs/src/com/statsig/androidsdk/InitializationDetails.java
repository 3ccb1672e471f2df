/* Stand-in for the Statsig SDK's InitializationDetails (see Statsig): whether the values were read. */
package com.statsig.androidsdk;

public class InitializationDetails {
    public final boolean success;

    InitializationDetails(boolean success) {
        this.success = success;
    }
}
