/*
 * Robolectric tests of AndroidLauncher. They cover the layout it builds, the locale and device
 * type it passes to GameStarter, banner visibility through manageBanner, the interstitial's
 * load-show-reload cycle, and what destroy does to both banners. Each test starts a fresh activity
 * through launch with resource qualifiers. idle runs the main looper so that work the launcher
 * posts there takes effect before the test checks a view. GameStarter.MULTIPLIER and gameLocale
 * are static, so each test sets what it checks.
 */
package com.dorriren.prince_kevin_adventure;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    /**
     * The qualifiers are set before the activity is built, so its configuration already has that
     * language or screen size; setup runs the activity's life cycle up to a resumed, visible
     * state.
     */
    private static AndroidLauncher launch(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    private static void idle() {
        // Without this, visibility changes posted by manageBanner would not have run yet when the
        // test reads a view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchBuildsTheLayoutAndHandsTheGameItsLanguageAndScreen() {
        // Set first so the assertion below shows that a mobile launch leaves the value at 24,
        // while a tablet launch changes it to 28.
        GameStarter.MULTIPLIER = 24;
        AndroidLauncher launcher = launch("ru");
        ViewGroup content = launcher.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        // The banners are the second and third children; the first child is not checked here.
        assertEquals(3, layout.getChildCount());
        assertSame(launcher.adViewSmall, layout.getChildAt(1));
        assertSame(launcher.adViewBig, layout.getChildAt(2));
        for (AdView banner : new AdView[]{launcher.adViewSmall, launcher.adViewBig}) {
            assertEquals(View.GONE, banner.getVisibility());
            int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        }
        GameStarter game = (GameStarter) launcher.getApplicationListener();
        assertEquals(GameLocale.RU, GameStarter.gameLocale);
        assertEquals(DeviceType.MOBILE, game.deviceType);
        assertEquals(24, GameStarter.MULTIPLIER);

        // Each launch replaces the static locale: "ar" gives AR, and "ja", which has no GameLocale
        // of its own, gives EN.
        launch("ar");
        assertEquals(GameLocale.AR, GameStarter.gameLocale);
        launch("ja");
        assertEquals(GameLocale.EN, GameStarter.gameLocale);
    }

    @Test
    public void largeAndExtraLargeScreensAreTablets() {
        // The "xlarge" and "large" screen-size qualifiers both give TABLET, and MULTIPLIER goes
        // from 24 to 28.
        for (String screen : new String[]{"xlarge", "large"}) {
            GameStarter.MULTIPLIER = 24;
            GameStarter game = (GameStarter) launch(screen).getApplicationListener();
            assertEquals(DeviceType.TABLET, game.deviceType);
            assertEquals(28, GameStarter.MULTIPLIER);
        }
    }

    @Test
    public void bannersShowAndHideOnlyOnceLoaded() {
        AndroidLauncher launcher = launch("en");
        launcher.adViewBig.loadAd(new AdRequest.Builder().build());
        // Right after loadAd the load has not finished, so the request returns false, and the view
        // stays GONE even after the looper runs.
        assertFalse(launcher.manageBanner(ADSShowSate.SHOW_BIG));
        idle();
        assertEquals(View.GONE, launcher.adViewBig.getVisibility());

        // After idle the banners count as loaded, so both requests return true and take effect on
        // the next idle.
        assertTrue(launcher.manageBanner(ADSShowSate.SHOW_SMALL));
        assertTrue(launcher.manageBanner(ADSShowSate.SHOW_BIG));
        idle();
        assertEquals(View.VISIBLE, launcher.adViewSmall.getVisibility());
        assertEquals(View.VISIBLE, launcher.adViewBig.getVisibility());

        assertTrue(launcher.manageBanner(ADSShowSate.HIDE_SMALL));
        assertTrue(launcher.manageBanner(ADSShowSate.HIDE_BIG));
        idle();
        assertEquals(View.GONE, launcher.adViewSmall.getVisibility());
        assertEquals(View.GONE, launcher.adViewBig.getVisibility());
    }

    @Test
    public void anInterstitialLoadsThenShowsThenLoadsAgain() throws Exception {
        AndroidLauncher launcher = launch("en");
        // The first call loads an ad instead of showing one; after idle the private field holds
        // it.
        launcher.showInterstitial();
        idle();
        Object loaded = GameHarness.field(launcher, "mInterstitialAd");
        assertNotNull(loaded);

        // The second call shows the loaded ad, and closing it clears the field.
        launcher.showInterstitial();
        idle();
        assertNull("closed after showing", GameHarness.field(launcher, "mInterstitialAd"));

        // The third call loads again, and the assertion after it checks that the result is a new
        // object.
        launcher.showInterstitial();
        idle();
        Object reloaded = GameHarness.field(launcher, "mInterstitialAd");
        assertNotNull(reloaded);
        assertTrue(reloaded != loaded);
    }

    @Test
    public void destroyReachesBothBanners() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher launcher = controller.get();
        // After destroy a loadAd call leaves neither view loading, which shows that destroy
        // reached both banners.
        controller.pause().stop().destroy();
        launcher.adViewSmall.loadAd(new AdRequest.Builder().build());
        launcher.adViewBig.loadAd(new AdRequest.Builder().build());
        assertFalse(launcher.adViewSmall.isLoading());
        assertFalse(launcher.adViewBig.isLoading());
    }
}
