/*
 * Hosts the libGDX game view in a RelativeLayout, with two AdMob banners stacked over it at the
 * bottom centre, and serves the game's ad requests through IActivityRequestHandler. manageBanner
 * turns a banner state into a message code, and a Handler on the main looper changes the matching
 * banner's visibility. showInterstitial either shows a cached interstitial or, if none is cached,
 * starts loading one into mInterstitialAd. contentCallback clears that field once the ad is
 * dismissed or fails to show. Lifecycle callbacks pass pause, resume and destroy on to both
 * banners.
 */
package com.dorriren.prince_kevin_adventure;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {

    /**
     * Created in onCreate before either banner, so when both banners are non-null, as manageBanner
     * checks, the handler also exists.
     */
    protected Handler handler;
    /**
     * Both banners share one set of layout params and so overlap; their visibility decides which
     * one appears.
     */
    protected AdView adViewSmall, adViewBig;

    private static boolean isTablet(Context context) {
        // Both large and xlarge screens count as tablets.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    @Override
    public boolean manageBanner(ADSShowSate state) {
        // Does nothing and returns false while either banner is missing or still loading;
        // otherwise it posts a message and returns true. Codes 0 to 3 must match the cases in the
        // handler built in onCreate, and posting them lets callers on any thread change views
        // safely.
        if (adViewBig != null && adViewSmall != null && !adViewSmall.isLoading() && !adViewBig.isLoading()) {
            switch (state) {
                case HIDE_SMALL:
                    handler.sendEmptyMessage(0);
                    break;
                case HIDE_BIG:
                    handler.sendEmptyMessage(1);
                    break;
                case SHOW_SMALL:
                    handler.sendEmptyMessage(2);
                    break;
                case SHOW_BIG:
                    handler.sendEmptyMessage(3);
                    break;
            }
            return true;
        }
        return false;
    }

    private final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Holds a loaded interstitial that has not been shown yet; null means the next
     * showInterstitial call loads one instead of showing one.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Clearing the field after dismissal or a failed show makes the next showInterstitial call
     * request a new ad rather than reuse the old one.
     */
    private final FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            mInterstitialAd = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(final AdError adError) {
            mInterstitialAd = null;
        }

        @Override
        public void onAdImpression() {
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }
    };
    @Override
    public void showInterstitial() {
        try {
            // The body runs on the UI thread, so callers on other threads can use this method, and
            // mInterstitialAd is read here only on that thread.
            runOnUiThread(() -> {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(AndroidLauncher.this);
                    mInterstitialAd.setFullScreenContentCallback(contentCallback);
                } else {
                    // With nothing cached this call only loads an ad; onAdLoaded stores it and
                    // sets the callback, and it is shown on a later call.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(
                            this,
                            AD_UNIT_ID_INTERSTITIAL,
                            adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    mInterstitialAd.setFullScreenContentCallback(contentCallback);
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    mInterstitialAd = null;
                                }
                            });
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null checks cover the case where onCreate never reached banner creation.
        if (adViewBig != null)
            adViewBig.resume();

        if (adViewSmall != null)
            adViewSmall.resume();
    }

    @Override
    public void onPause() {
        // Banners are paused before super.onPause, mirroring onResume, which resumes them only
        // after super.onResume.
        if (adViewBig != null)
            adViewBig.pause();

        if (adViewSmall != null)
            adViewSmall.pause();

        super.onPause();

    }

    @Override
    public void onDestroy() {
        if (adViewBig != null)
            adViewBig.destroy();

        if (adViewSmall != null)
            adViewSmall.destroy();

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No motion sensors are used, immersive mode hides the system bars, and the wakelock keeps
        // the screen on while the game runs.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useImmersiveMode = true;
        config.useWakelock = true;

        // Do the stuff that initialize() would do for you
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        String currentLanguage;
        try {
            // Keeps the first two letters of the default language, for example "fr"; a code
            // shorter than two characters throws and falls back to "en".
            currentLanguage = Locale.getDefault().getLanguage().substring(0, 2);
        } catch (Exception ignore) {
            currentLanguage = "en";
        }
        // Handler that shows or hides the banners on the main thread
        handler = new Handler(Looper.getMainLooper()) {
          @Override
          public void handleMessage(Message msg) {
            // Codes 0 and 1 hide the small and big banner, and 2 and 3 show them. GONE also frees
            // the banner's layout space.
            switch (msg.what) {
              case 0:
                if (adViewSmall != null)
                  adViewSmall.setVisibility(View.GONE);
                break;
              case 1:
                if (adViewBig != null)
                  adViewBig.setVisibility(View.GONE);
                break;
              case 2:
                if (adViewSmall != null)
                  adViewSmall.setVisibility(View.VISIBLE);
                break;
              case 3:
                if (adViewBig != null)
                  adViewBig.setVisibility(View.VISIBLE);
                break;
            }
          }
        };
        // GameStarter receives this activity, the two-letter language and the tablet flag;
        // initializeForView then builds the game view with config.
        GameStarter gameStarter = new GameStarter(this, currentLanguage, isTablet(getContext()));
        View gameView = initializeForView(gameStarter, config);
        // The child-directed tag is set before the banner requests below, so it applies to those
        // loads.
        MobileAds.setRequestConfiguration(
            MobileAds.getRequestConfiguration().toBuilder()
                .setTagForChildDirectedTreatment(
                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .build());

        adViewSmall = new AdView(this);
        // The small banner uses an adaptive smart size, and the big one uses a fixed large banner
        // size.
        adViewSmall.setAdSize(AdSize.SMART_BANNER);
        adViewSmall.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        adViewBig = new AdView(this);
        adViewBig.setAdSize(AdSize.LARGE_BANNER);
        adViewBig.setAdUnitId("ca-app-pub-0000000000000000/2222222222");

        // Load both banners
        final AdRequest adRequest = new AdRequest.Builder().build();
        // Both banners use the same request object, and the loads are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adViewSmall.loadAd(adRequest);
                adViewBig.loadAd(adRequest);
            }
        });
        // The game view is added first, so the banners added after it draw on top of it.
        layout.addView(gameView);
        // Wrap-content params pinned to the bottom centre; both banners start GONE until
        // manageBanner asks to show one.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(adViewSmall, adParams);
        adViewSmall.setVisibility(View.GONE);
        layout.addView(adViewBig, adParams);
        adViewBig.setVisibility(View.GONE);

        // Hook it all up
        setContentView(layout);
    }
}
