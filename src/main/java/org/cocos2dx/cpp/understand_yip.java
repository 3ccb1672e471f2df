package org.cocos2dx.cpp;

/**
 * Keys and launch state shared by the launcher, the Application and the game screen.
 */
public class understand_yip {
    /** A placeholder client key: the Statsig stand-in does not check it. */
    public static final String statsigKey = "client-placeholder-key";
    /** The app's package name, the prefix of the reminder's action. */
    public static final String un_Painter = "penguin.solitaire.match";

    /** Set when ads were bought off ("no_ads" is 10000). */
    public static boolean un_DtdSignalAds = false;
    /** The number of earlier launches. */
    public static int un_Parentheses = 0;
}
