/*
 * Shows a full-screen splash for three seconds at launch, then opens Game with a fade and closes
 * itself. Before the delay it loads the stored no_ads level and the start count from the config
 * preferences into AppConfig. It also increments the count and records the launch time, so these
 * values are ready before Game starts.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Calendar;

import penguin.solitaire.match.R;

public class dtd_signal extends Activity {

    public static boolean isPlayServiceAvailable(final Context context) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }

        // setSystemUiVisibility replaces the whole flag set, so the call two lines below overrides
        // this one, and the set it leaves omits LAYOUT_HIDE_NAVIGATION.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Transparent bars let the splash image show through where the system bars would be.
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        if (isPlayServiceAvailable(this) == false) {
            new AlertDialog.Builder(this)
                    .setTitle("Alert")
                    .setMessage("You need to install Google Play service")
                    .setPositiveButton("OK", (dialog, which) -> {
                        finish();
                    })
                    .show();
        } else {

            SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // Only the exact value 10000 turns ads off; any other value, including the default 0,
            // leaves AppConfig.noAds unchanged.
            int ads_level = sharedPref.getInt("no_ads", 0);
            if (ads_level == 10000) {
                AppConfig.noAds = true;
            }

            // Example: a stored value of 4 gives AppConfig.startTimes 4 for this launch and saves
            // 5 for the next; apply writes in the background.
            AppConfig.startTimes = sharedPref.getInt("start_times", 0);
            Calendar now = Calendar.getInstance();
            long nowTime = now.getTimeInMillis();

            editor.putLong("start_time", nowTime);
            editor.putInt("start_times", AppConfig.startTimes + 1);
            editor.apply();

            //设置界面停留的时长
            new Handler().postDelayed(() -> {
                startActivity(new Intent(dtd_signal.this, Game.class));
                overridePendingTransition(R.anim.animation_fade, R.anim.animation_fade);
                finish();
            }, 3000);
        }
    }
}
