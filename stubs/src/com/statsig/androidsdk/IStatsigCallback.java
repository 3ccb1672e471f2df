/* Stand-in for the Statsig SDK's IStatsigCallback (see Statsig): what the SDK calls back. */
package com.statsig.androidsdk;

public interface IStatsigCallback {
    void onStatsigInitialize();

    void onStatsigInitialize(InitializationDetails initializationDetails);

    void onStatsigUpdateUser();
}
