/*
 * Runs the game activity: it hosts the Cocos2d-x GL view over a splash image and turns integer
 * commands from native code into Android actions. Native code calls cppMsgSendToJava, which queues
 * a Message on messageHandler. MessageHandler.handleMessage then runs the matching case on the
 * thread that created the handler in onCreate. A self-rescheduling 20000 message ticks about once
 * per second and advances count. That count drives splash hiding, helper init, ad loading and
 * status reports to native code, and it feeds the ad throttle that cases 3 and 9 share through
 * lastShowAd. Results go back to native code through the static native methods.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.statsig.androidsdk.Statsig;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

import penguin.solitaire.match.R;

/**
 * Ad calls such as showInterstitialAd, buyItem, init, isVideoAdReady and loadAdmobAds are not
 * declared here, so they come from AdsActivity or a class above it.
 */
public class Game extends AdsActivity {
    /**
     * Each native method is implemented in a loaded native library and has no Java body; Java
     * calls them to report results back to the game.
     */
    public static native void notifyItemBought(int id);
    public static native void notifyOfferwallCoinsGot(int id);
    public static native void notifyShowOurBigAd(int id);
    public static native void sendOfferwallStatus(int id);
    public static native void sendVideoStatus(int id);
    public static native void sendVideoWatched(String video);

    public static native int getLevel();


    /**
     * Null until showSplash runs in onCreate, which is why hideSplash checks for null.
     */
    private ImageView splashView = null;

    /**
     * Assigned in onCreate, so until then cppMsgSendToJava would dereference null.
     */
    MessageHandler messageHandler;

    /**
     * Static entry point so code without an activity reference can report a purchase; it logs the
     * id and forwards it unchanged to notifyItemBought.
     */
    public static void itemBought(int id) {
        Log.e("fff", "#####itemBought = " + id);
        notifyItemBought(id);
    }

    /**
     * On Android 8.0 (API 26) and later, registers a channel whose id, name and description are
     * all the app_name string; older versions have no channels, so nothing happens there.
     * Re-creating a channel with an existing id is accepted by NotificationManager, so calling
     * this on every onCreate adds no duplicates.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(getString(R.string.app_name), name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Logs the id and forwards it unchanged to notifyOfferwallCoinsGot.
     */
    public static void notifyGameRollerskatingAdvice(int id) {
        Log.e("fff", "#####notifyGameRollerskatingAdvice = " + id);
        notifyOfferwallCoinsGot(id);
    }

    /**
     * Only logs the event string; nothing is sent anywhere.
     */
    public static void sendStatistics(String eventString) {
        Log.e("fff", "sendStatistics" + eventString);
    }

    /**
     * Divides dp by the screen density, then adds 0.5 before truncating to round to the nearest
     * whole number. For example, dp 90 at density 3.0 gives 30.5, which becomes 30; dp 100 at
     * density 3.0 gives 33.83, which becomes 33.
     */
    public static int Tall(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;

        return (int) (dp / density + 0.5f);
    }

    /**
     * Does nothing before showSplash has created the view.
     */
    public void hideSplash() {
        if (splashView != null) {
            // Called from the tick at counts 4 and 5; setting GONE on a view that is already GONE
            // changes nothing.
            splashView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts loading all three ad kinds in a fixed order; this runs from the tick at count 5 and
     * again whenever message 201 arrives.
     */
    public void loadTTAds() {
        Log.e("fff", "#############################loadTTAds#######################");
        loadTTFullScreenAd();
        loadTTRewardAd();
        loadTTExpressAd();
    }

    public void ThingPlayApp(String packageName) {
        // Opens the store page of the given package through a market: URI. If no installed app
        // handles that scheme, startActivity throws ActivityNotFoundException, and unlike the
        // handler cases nothing here catches it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Full-window image stretched with FIT_XY, kept in splashView so hideSplash can hide it
     * later.
     */
    private void showSplash() {
        splashView = new ImageView(this);
        splashView.setImageResource(R.drawable.bg);
        splashView.setScaleType(ImageView.ScaleType.FIT_XY);

        // MATCH_PARENT in both directions lets the image cover the whole window on top of the
        // content.
        addContentView(splashView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
    }

    public void winLevel(int level){

    }

    /**
     * Wraps the command code in a new Message; sendMessage only queues it, so the action runs
     * later on the handler's thread rather than inside this call, in arrival order.
     */
    public void cppMsgSendToJava(int msg){
        Message message = new Message();
        message.what = msg;
        messageHandler.sendMessage(message);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, which is the
     * main thread in onCreate, so every case below may touch views and start activities.
     */
    class MessageHandler extends Handler {
        public MessageHandler() {
            super();
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // Any exception from a case is caught and dropped, so a failing command has no effect
            // beyond whatever partial work it did; codes with no case, such as 4 or 5, do nothing.
            try {
                switch (message.what) {
                    // Codes 0 and 30 both open this app's own store page.
                    case 0: {
                        Log.e("fff", "##### show good");
                        String app = getPackageName();
                        Uri uri = Uri.parse("market://details?id=" + app);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);

                        break;
                    }
                    // Builds a plain-text share intent with a subject, body text plus the app
                    // name, and a store link, then shows a chooser titled by R.string.title.
                    case 1: {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.content) + " " + getResources().getString(R.string.app_name) + " \n " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.title)));

                        break;
                    }
                    case 2: {
                        // Finishes the activity; onDestroy then clears the message queue.
                        finish();
                        break;
                    }
                    case 3: {
                        Log.e("fff", "##### show ad");
                        // This throttle is shared with case 9, and count rises once per tick. An
                        // ad shows only when more than 20 ticks have passed since the last show,
                        // or when lastShowAd is still 0. Example: after a show at count 30, a
                        // request at count 50 gives a difference of 20 and is skipped, while one
                        // at count 51 shows. A show made before the first tick stores 0, which
                        // still reads as never shown.
                        if (count - lastShowAd > 20 || lastShowAd == 0) {
                            showInterstitialAd();
                            lastShowAd = count;
                        }
                        break;
                    }
                    // Codes 6 and 10 only log.
                    case 6: {
                        Log.e("fff", "##### show rate");
                        break;
                    }
                    case 7: {
                        Log.e("fff", "##### show more");
                        showTTExpressAd();

                        break;
                    }
                    case 8: {
                        Log.e("fff", "##### show video ad");
                        // The video is not shown here; the next tick sees the flag, clears it and
                        // calls showVideoAd, so the video appears within about a second.
                        showVideo = true;
                        break;
                    }
                    case 9: {
                        if (count - lastShowAd > 20 || lastShowAd == 0) {
                            showTTFullScreenAd();
                            lastShowAd = count;
                        }
                        break;
                    }
                    case 10: {
                        Log.e("fff", "#####  ANDROID_MSG_SHOW_OFFWALL");

                        break;
                    }
                    // Reloads through loadTTAds first and then loadAdmobAds.
                    case 201: {
                        loadTTAds();

                        Log.e("fff", "#####  ANDROID_MSG_LOAD_ADS?????????????");
                        loadAdmobAds();

                        break;
                    }
                    case 30: {
                        final String pkgname = getPackageName();

                        Uri uri = Uri.parse("market://details?id=" + pkgname);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                        break;
                    }
                    case 35: {
                        Log.e("fff", "##### ANDROID_MSG_SHOW_START_AD");
                        // Skipped when CJni.appOpenAdManager is null.
                        AppOpenAdManager appOpenAdManager = CJni.appOpenAdManager;
                        if (appOpenAdManager != null) {
                            appOpenAdManager.showAdIfAvailable();
                        }

                        break;
                    }

                    // Codes 51 to 89 map to item ids 1 to 39 by subtracting 50.
                    case 51: {
                        buyItem(1);
                        break;
                    }
                    case 52: {
                        buyItem(2);

                        break;
                    }
                    case 53: {
                        buyItem(3);
                        break;
                    }
                    case 54: {
                        buyItem(4);
                        break;
                    }
                    case 55: {
                        buyItem(5);
                        break;
                    }
                    case 56: {
                        buyItem(6);
                        break;
                    }
                    case 57: {
                        buyItem(7);
                        break;
                    }
                    case 58: {
                        buyItem(8);
                        break;
                    }
                    case 59: {
                        buyItem(9);
                        break;
                    }
                    case 60: {
                        buyItem(10);
                        break;
                    }
                    case 61: {
                        buyItem(11);
                        break;
                    }
                    case 62: {
                        buyItem(12);
                        break;
                    }
                    case 63: {
                        buyItem(13);
                        break;
                    }
                    case 64: {
                        buyItem(14);
                        break;
                    }
                    case 65: {
                        buyItem(15);
                        break;
                    }
                    case 66: {
                        buyItem(16);
                        break;
                    }
                    case 67: {
                        buyItem(17);
                        break;
                    }
                    case 68: {
                        buyItem(18);
                        break;
                    }
                    case 69: {
                        buyItem(19);
                        break;
                    }
                    case 70: {
                        buyItem(20);
                        break;
                    }
                    case 71: {
                        buyItem(21);
                        break;
                    }
                    case 72: {
                        buyItem(22);
                        break;
                    }
                    case 73: {
                        buyItem(23);
                        break;
                    }
                    case 74: {
                        buyItem(24);
                        break;
                    }
                    case 75: {
                        buyItem(25);
                        break;
                    }
                    case 76: {
                        buyItem(26);
                        break;
                    }
                    case 77: {
                        buyItem(27);
                        break;
                    }
                    case 78: {
                        buyItem(28);
                        break;
                    }
                    case 79: {
                        buyItem(29);
                        break;
                    }
                    case 80: {
                        buyItem(30);
                        break;
                    }
                    case 81: {
                        buyItem(31);
                        break;
                    }
                    case 82: {
                        buyItem(32);
                        break;
                    }
                    case 83: {
                        buyItem(33);
                        break;
                    }
                    case 84: {
                        buyItem(34);
                        break;
                    }
                    case 85: {
                        buyItem(35);
                        break;
                    }
                    case 86: {
                        buyItem(36);
                        break;
                    }
                    case 87: {
                        buyItem(37);
                        break;
                    }
                    case 88: {
                        buyItem(38);
                        break;
                    }
                    case 89: {
                        buyItem(39);
                        break;
                    }
                    // Codes 90 to 109 use the same rule computed at run time, so 95 gives item 45;
                    // all codes 51 to 109 map to ids 1 to 59.
                    case 90:
                    case 91:
                    case 92:
                    case 93:
                    case 94:
                    case 95:
                    case 96:
                    case 97:
                    case 98:
                    case 99:
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109: {
                        int id = message.what - 50;
                        buyItem(id);

                        break;
                    }

                    // Heartbeat: each run increments count and queues the next run, giving one
                    // tick per second from onCreate until onDestroy removes it.
                    case 20000: {
                        count++;
                        // True only for counts 4 and 5, which are one and two ticks after the
                        // helper init at count 3.
                        if (count > 3 && count <= 5) {
                            hideSplash();
                        }
                        if (count == 3) {
                            try {
                                // Needs CJni.gameActivity, which onCreate sets before the first
                                // tick fires; a failure here is ignored and later ticks still run.
                                Cocos2dxHelper.init(CJni.gameActivity);
                            } catch (Exception e) {
                            }
                        }
                        if (count == 5) {
                            loadTTAds();
                        }

                        // Reports readiness at counts 5, 8, 11 and every third tick after that,
                        // sending 1 for ready and 0 otherwise.
                        if (count % 3 == 2 && count >= 5) {
                            if (isVideoAdReady()) {
                                sendVideoStatus(1);
                            } else {
                                sendVideoStatus(0);
                            }

                            if (isOfferwallReady()) {
                                sendOfferwallStatus(1);
                            } else {
                                sendOfferwallStatus(0);
                            }
                        }

                        // Clearing the flag before showing keeps a single request from showing the
                        // video more than once.
                        if (showVideo) {
                            showVideo = false;
                            showVideoAd();
                        }

                        // The reschedule is the last step, so it is reached only when the steps
                        // above finish without throwing; a failure in the reschedule itself is
                        // ignored.
                        try {
                            Message message1 = new Message();
                            message1.what = 20000;
                            messageHandler.sendMessageDelayed(message1, 1000);
                        } catch (Exception e) {

                        }
                        break;
                    }

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Number of ticks since onCreate; it is the timing base for the splash, the helper init,
     * status reporting and the ad throttle.
     */
    int count = 0;
    /**
     * Count at the last throttled ad show; 0 means none has been recorded.
     */
    int lastShowAd = 0;

    /**
     * Set by message 8 and consumed by the next tick.
     */
    boolean showVideo = false;

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so the window starts full screen; from
        // Android 9, content also extends into display cutouts on the short edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        // Immersive sticky mode hides the status and navigation bars; they reappear briefly after
        // a swipe and then hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The splash is added before the base onCreate runs and stays until the tick hides it at
        // count 4.
        showSplash();
        super.onCreate(savedInstanceState);

        messageHandler = new MessageHandler();

        // Schedules the first tick one second from now; each tick then queues the next.
        Message message = new Message();
        message.what = 20000;
        messageHandler.sendMessageDelayed(message, 1000);

        // Published for code outside this class, including the helper init at tick 3.
        CJni.gameActivity = this;


        init();
        createNotificationChannel();

        // Saves the launch time synchronously with commit to the config file; dtd_signal writes
        // the same key earlier in the launch, and this overwrites it.
        Calendar now = Calendar.getInstance();
        long nowTime = now.getTimeInMillis();
        SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("start_time", nowTime);
        editor.commit();

        int now_hour = now.get(Calendar.HOUR_OF_DAY);

        // Picks today's reminder time: before 08:00 it is 10:00, otherwise 20:00. For example,
        // 07:30 gives 10:00 today, while 21:15 gives 20:00 today, a time already past that
        // AlarmManager delivers at once.
        if (now_hour < 8) {
            now.set(Calendar.HOUR_OF_DAY, 10);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
        } else {
            now.set(Calendar.HOUR_OF_DAY, 20);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
        }

        Context context = getApplicationContext();
        Intent alarmIntent = new Intent(context, waitingroom_alone.class);
        alarmIntent.setAction(AppConfig.packageName + "_" + "NOTIFICATION_MESSAGE");
        // Request code 0 and a fixed action make every launch produce an equal PendingIntent, so
        // set replaces the alarm from an earlier launch instead of adding another one. From
        // Android 12 a mutability flag such as FLAG_IMMUTABLE is required.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), pendingIntent);


    }

    @Override
    public void onDestroy() {
        // Removing all callbacks and messages ends the tick chain and drops queued commands, so
        // nothing runs against the destroyed activity.
        super.onDestroy();
        messageHandler.removeCallbacksAndMessages(null);
        Statsig.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void videoAdRewarded(){
        // After the base handling, tells native code that a rewarded video finished, passing an
        // empty name.
        super.videoAdRewarded();
        Log.e("videoAdRewarded","videoAdRewarded");
        sendVideoWatched("");
    }


}
