package org.cocos2dx.cpp;

/**
 * What the native game reads from the Java side: the remote game_config values, the experiment group,
 * the app-open ad manager and the game activity.
 */
public class CJni {
    public static AppOpenAdManager appOpenAdManager;
    public static Game gameActivity;

    public static int gameConfigShowAdLevel;
    public static int gameConfigShowOurAdLevel;
    public static int gameConfigShowAdFrequency;
    public static int gameConfigShowAdPackageid;

    /** 1 in experiment group level4, else 0. */
    public static int firebaseAbTestConfig;
}
