/*
 * Starts the app's screens and checks how it launches. dtd_signal shows an image splash, counts
 * launches, reads the no-ads purchase, and after three seconds opens Game and finishes. Game
 * registers itself in CJni, hides its splash, reports video and offerwall status to the native
 * side every third one-second tick, and schedules the reminder that waitingroom_alone answers.
 * logged lets the other tests read log lines by tag.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The app as it starts: the launcher, then the game screen, its tick loop and its reminder. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /** What was logged under tag, one message a line. */
    static List<String> logged(String tag) {
        // ShadowLog keeps what the code logs, so these lists are how the tests see ad shows,
        // purchases and calls to the native side.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void launcherShowsSplashThenOpensGame() {
        dtd_signal launcher = Robolectric.buildActivity(dtd_signal.class).setup().get();
        // The launcher's first content view is the ImageView splash, and the launcher stays open
        // until its delay ends.
        assertTrue(((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        assertFalse(launcher.isFinishing());

        // Three seconds in, it has started Game and is finishing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Game.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // The game screen as the launcher opens it, for some ticks: the app's start.
        Robolectric.buildActivity(Game.class, next).setup();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Log.i("LaunchTest", "the app ran 6 ticks");
    }

    @Test
    public void launcherCountsLaunchesAndReadsNoAds() {
        // Both launches share these preferences: a no_ads of 9999 leaves noAds off and 10000 turns
        // it on, while start_times is read into startTimes and then stored one higher, so the two
        // launches see 0 and 1 and leave 2.
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        AppConfig.noAds = false;
        config.edit().putInt("no_ads", 9999).commit();
        Robolectric.buildActivity(dtd_signal.class).setup();
        assertEquals(0, AppConfig.startTimes);
        assertFalse(AppConfig.noAds);

        config.edit().putInt("no_ads", 10000).commit();
        Robolectric.buildActivity(dtd_signal.class).setup();
        assertEquals(1, AppConfig.startTimes);
        assertEquals(2, config.getInt("start_times", 0));
        assertTrue(AppConfig.noAds);
        // noAds is static, so it is put back for later tests.
        AppConfig.noAds = false;
    }

    @Test
    public void gameHidesSplashAndReportsStatusEveryThirdTick() {
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        // Game puts itself in CJni.gameActivity, which is where AppOpenAdManager finds the
        // activity to show its ad on.
        assertSame(game, CJni.gameActivity);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        View splash = content.getChildAt(1);
        assertEquals(View.VISIBLE, splash.getVisibility());

        // Four seconds in, the splash over the GL surface is gone and the native side has been
        // told nothing yet.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.getVisibility());
        assertTrue(logged("native").isEmpty());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Unity's rewarded video loaded once Unity started; the app has no offerwall.
        assertEquals(List.of("sendVideoStatus 1", "sendOfferwallStatus 0"), logged("native"));
        // Three more ticks bring the second report: two more lines, four in all.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(4, logged("native").size());
    }

    @Test
    public void gameSetsTheReminderThatPostsANotification() {
        Robolectric.buildActivity(Game.class).setup();
        Context context = RuntimeEnvironment.getApplication();
        // Game schedules the reminder for today on the hour: at 10:00 when the test runs before
        // 8:00, and at 20:00 otherwise. For example, a run at 7:30 gives 10:00:00 and one at 9:15
        // gives 20:00:00.
        var alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Calendar now = Calendar.getInstance();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(now.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(now.get(Calendar.HOUR_OF_DAY) < 8 ? 10 : 20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE) * 60 + at.get(Calendar.SECOND));

        // The alarm holds the reminder broadcast: sent again with the action other it posts
        // nothing, and sent as is it posts one notification whose channel and title are the app
        // name.
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        var notifications = shadowOf(context.getSystemService(android.app.NotificationManager.class));
        context.sendBroadcast(new Intent(reminder).setAction("other"));
        ShadowLooper.idleMainLooper();
        assertEquals(0, notifications.size());
        context.sendBroadcast(reminder);
        ShadowLooper.idleMainLooper();
        assertEquals(1, notifications.size());
        String appName = context.getString(penguin.solitaire.match.R.string.app_name);
        assertEquals(appName, notifications.getAllNotifications().get(0).getChannelId());
        assertEquals(appName, shadowOf(notifications.getAllNotifications().get(0)).getContentTitle());
    }
}
