/*
 * Runs the app's start as a Robolectric test. It follows splash, welcome guide, 随便逛逛, a second
 * splash and then MainActivity, printing each screen's class name and its texts with line breaks
 * turned into spaces.
 */
package com.calvolix.fresh;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.SplashActivity;
import com.calvolix.fresh.ui.activity.WelcomeGuideActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README, Start): the host's part only. Starts the stand-in server, launches the
 * launcher activity under Robolectric, follows the app to MainActivity and prints each screen.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent is the one a launcher sends, so the splash opens as
        // on a real start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = open(SplashActivity.class, launch);
        print(splash);
        WelcomeGuideActivity guide = follow(splash, WelcomeGuideActivity.class);
        print(guide);
        click(guide, "随便逛逛");
        SplashActivity again = follow(guide, SplashActivity.class);
        print(again);
        // Idling 1500 ms lets the splash's wait run out before MainActivity is followed.
        idleFor(1500);
        MainActivity main = follow(again, MainActivity.class);
        idleFor(1500);
        waitFor(() -> true);
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
