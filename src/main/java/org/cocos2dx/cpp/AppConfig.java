package org.cocos2dx.cpp;

/**
 * Keys and launch state shared by the launcher, the Application and the game screen.
 */
public class AppConfig {
    /** A placeholder client key: the Statsig stand-in does not check it. */
    public static final String statsigKey = "client-placeholder-key";
    /** The app's package name, the prefix of the reminder's action. */
    public static final String packageName = "penguin.solitaire.match";

    /** Set when ads were bought off ("no_ads" is 10000). */
    public static boolean noAds = false;
    /** The number of earlier launches. */
    public static int startTimes = 0;
}
