/*
 * Stand-in for the native game (Game's native methods have no library here): a Robolectric shadow of Game
 * that logs, under the tag native, each call that the Java side makes to the native game, so that a run and
 * a test can read what the game was told. The natives that nothing calls keep Robolectric's defaults.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Game.class)
public class ShadowGame extends ShadowActivity {
    @Implementation
    protected static void notifyItemBought(int id) {
        Log.i("native", "notifyItemBought " + id);
    }

    @Implementation
    protected static void notifyOfferwallCoinsGot(int id) {
        Log.i("native", "notifyOfferwallCoinsGot " + id);
    }

    @Implementation
    protected static void sendOfferwallStatus(int id) {
        Log.i("native", "sendOfferwallStatus " + id);
    }

    @Implementation
    protected static void sendVideoStatus(int id) {
        Log.i("native", "sendVideoStatus " + id);
    }

    @Implementation
    protected static void sendVideoWatched(String video) {
        Log.i("native", "sendVideoWatched " + video);
    }
}
