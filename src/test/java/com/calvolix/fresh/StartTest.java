/*
 * Checks the app's first start from the launcher intent, through the welcome guide and the splash
 * that follows. firstRunChoosing carries each test through the guide choice and the second splash.
 * One test then expects MainActivity with every UIPager tab and a cached startup page. The other
 * saves a startup ad beforehand and expects the ad page, then LoginActivity.
 */
package com.calvolix.fresh;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.calvolix.fresh.entity.StartUp;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.SplashActivity;
import com.calvolix.fresh.ui.activity.StartupAdPageActivity;
import com.calvolix.fresh.ui.activity.WelcomeGuideActivity;
import com.calvolix.fresh.ui.custom.UIPager;
import com.calvolix.fresh.util.AdPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Start the app from its launcher. */
public class StartTest extends AppTestCase {

    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the app from its launcher on its first run and takes this choice on the guide: the splash it leads to, once its time is up. */
    private SplashActivity firstRunChoosing(String choice) {
        SplashActivity splash = open(SplashActivity.class, launcher());
        WelcomeGuideActivity guide = follow(splash, WelcomeGuideActivity.class);
        click(guide, choice);
        SplashActivity second = follow(guide, SplashActivity.class);
        // Idling 1500 ms lets the splash's delay end before the caller follows it.
        idleFor(1500);
        return second;
    }

    @Test
    public void firstRunShowsTheGuideThenTheHomeWithFourTabsAndCachesTheStartupPages() throws Exception {
        MainActivity main = follow(firstRunChoosing("随便逛逛"), MainActivity.class);
        idleFor(1500);
        assertTrue(texts(main).toString(), texts(main).containsAll(asList("首页", "商城", "购物车", "我的")));
        for (UIPager page : UIPager.values()) {
            // Each UIPager value selects its tab by ordinal; the fragment found under the value's
            // name must have the class getPager gives and a built view.
            main.setCurrenttab(page.ordinal());
            idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(page.name());
            assertEquals(page.getPager(), shown.getClass());
            assertNotNull(shown.getView());
        }
        // A non-empty URL saved under StartupPage shows the startup page was fetched and cached.
        waitFor(() -> !AdPreference.getInstance().getStartupAdPage("StartupPage").getUrl().isEmpty());

        // A second launch leads from the splash straight to MainActivity, with no guide.
        SplashActivity again = open(SplashActivity.class, launcher());
        idleFor(1500);
        follow(again, MainActivity.class);
    }

    @Test
    public void withAStartUpAdTheGuidesLogInLeadsToTheLogInWhenTheAdRunsOut() throws Exception {
        StartUp ad = new StartUp();
        ad.setType(2);
        ad.setUrl(server.baseUrl() + "img/startup_ad.png");
        // After saving a StartUp with type 2 and a test-server image URL under StartupAdPage, the
        // splash is expected to lead to the ad page.
        AdPreference.getInstance().saveStartupAdPage(ad, "StartupAdPage");
        StartupAdPageActivity adPage = follow(firstRunChoosing("立即登录"), StartupAdPageActivity.class);
        // 3000 ms lets the ad page run out; it then leads to LoginActivity, as the 立即登录 choice
        // asks.
        idleFor(3000);
        follow(adPage, LoginActivity.class);
    }
}
