/* Stand-in for the Statsig SDK's StatsigUser (see Statsig): the user that the session is for. */
package com.statsig.androidsdk;

public class StatsigUser {
    final String userID;

    public StatsigUser(String userID) {
        this.userID = userID;
    }
}
