package org.cocos2dx.cpp;

/**
 * The weights of the AdMob and Unity ad networks, from game_config, and the pick between the two.
 */
public class AdNetworkWeights {
    public static double admobWeight = 0.5;
    public static double unityWeight = 0.5;
    public static double admobRewardWeight = 0.5;
    public static double unityRewardWeight = 0.5;

    /** True (AdMob) with the chance admob / (admob + unity), else false (Unity). */
    public static boolean pickAdmob(double admob, double unity) {
        return Math.random() * (admob + unity) < admob;
    }
}
