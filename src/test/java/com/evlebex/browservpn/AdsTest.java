/*
 * Drives MainActivity and DetailActivity under Robolectric with the stubbed AdMob, Facebook and
 * StartApp SDKs and checks which network each screen turns to. Each test sets Config's three
 * switches through flags, turns on a stub's fill or latency, launches a screen and advances the
 * main looper's clock so the posted load answers arrive. It then reads view visibility,
 * MainActivity's static failure flags and StartAppAd's counters. All of that state is static, so
 * AppTestBase.restore puts it back after each test, and a test that changes the set-up midway
 * calls restore itself.
 */
package com.evlebex.browservpn;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlebex.browservpn.activity.DetailActivity;
import com.evlebex.browservpn.activity.MainActivity;
import com.facebook.ads.StandInNetwork;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launch interstitial chain, banners and native ad, back press, lifecycle. */
public class AdsTest extends AppTestBase {

    /**
     * Sets the three network switches in one call; restore puts them back to AdMob alone.
     */
    private static void flags(boolean admob, boolean facebook, boolean startApp) {
        Config.ADMOB_ENABLED = admob;
        Config.FACEBOOK_AD_ENABLED = facebook;
        Config.STARTAPP_AD_ENABLED = startApp;
    }

    /**
     * setup() runs create, start and resume; pass(4100) then runs the looper just past the splash
     * deadline that ArticlesTest sees (splash visible at 3900 ms, gone by 4100 ms), so any ad
     * answer due in that span has already arrived.
     */
    private static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        pass(4100);
        return controller;
    }

    /**
     * Opens the first article directly, without going through the list; the 100 ms lets stub loads
     * posted at start-up answer.
     */
    private static DetailActivity startDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(MainActivity.INDEX, 0).putExtra(MainActivity.TITLE, "Public Wi-Fi safety.txt");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        pass(100);
        return detail;
    }

    private static int visibility(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void loadedAdMobInterstitialOpensAndHidesTheSplash() {
        // With fill on, the AdMob stub's show() opens and closes at once, so the ad chain ends
        // inside startMain's 4100 ms.
        AdRequest.fill = true;
        MainActivity main = startMain().get();
        assertFalse(MainActivity.AdmobInterstitialLoadFailed);
        assertEquals(View.GONE, visibility(main, R.id.splash));
    }

    @Test
    public void failedAdMobFallsBackToFacebookThenStartAppAndTheSplashGoesWhenTheChainEnds() {
        // AdRequest.fill stays off (restored default), so AdMob fails while Facebook fills.
        flags(true, true, false);
        StandInNetwork.fill = true;
        assertEquals(View.GONE, visibility(startMain().get(), R.id.splash));
        assertTrue(MainActivity.AdmobInterstitialLoadFailed);
        assertFalse(MainActivity.FBInterstitialLoadFailed);

        StandInNetwork.fill = false;
        flags(true, true, true);
        assertEquals(View.GONE, visibility(startMain().get(), R.id.splash));
        // Both fills off and StartApp enabled: the chain is expected to reach StartApp once.
        assertEquals(1, StartAppAd.adsShown);

        // Clears the failure flags and the adsShown counter from the launches above, so the next
        // check counts from zero.
        restore();
        flags(false, true, false);
        assertEquals(View.GONE, visibility(startMain().get(), R.id.splash));
        assertEquals(0, StartAppAd.adsShown);

        // Facebook fails before AdMob does.
        flags(true, true, false);
        // AdMob's failure now arrives at 2000 ms, still inside the 4100 ms run, while
        // StandInNetwork answers on the next idle with no delay.
        AdRequest.latency = 2000;
        assertEquals(View.GONE, visibility(startMain().get(), R.id.splash));
    }

    @Test
    public void mainScreenBindsFacebookNativeAdOnResumeAfterAdMobFailed() {
        flags(true, true, false);
        StandInNetwork.fill = true;
        ActivityController<MainActivity> controller = startMain();
        // The pause and resume are what trigger the native ad binding; the 100 ms lets the posted
        // native load answer with fill on.
        controller.pause().resume();
        pass(100);
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, visibility(main, R.id.fb_banner_container));
        assertEquals(View.VISIBLE, visibility(main, R.id.native_ad_container));
        LinearLayout container = main.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        // The title comes from the NativeAd stub's fixed texts, so it is never empty once bound.
        assertFalse(((TextView) main.findViewById(R.id.native_ad_title)).getText().toString().isEmpty());
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.ad_choices_container)).getChildCount());
    }

    @Test
    public void facebookBannerErrorPutsStartAppBannerInItsPlace() {
        // Facebook fill is off, so its banner load ends in onError.
        flags(false, true, true);
        MainActivity main = startMain().get();
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.fb_banner_container)).getChildCount());
        assertEquals(View.VISIBLE, visibility(main, R.id.startAppBanner));
    }

    @Test
    public void articleScreenPicksBannersFromConfigAndMainActivityFailures() {
        DetailActivity detail = startDetail();
        assertEquals(View.VISIBLE, visibility(detail, R.id.ad_view));
        assertEquals(View.GONE, visibility(detail, R.id.fb_banner_container));
        assertEquals(View.GONE, visibility(detail, R.id.startAppBanner));

        // MainActivity's static failure flag is shared with DetailActivity, so setting it here
        // changes which banners the next article screen picks.
        MainActivity.AdmobInterstitialLoadFailed = true;
        flags(true, true, true);
        detail = startDetail();
        assertEquals(View.VISIBLE, visibility(detail, R.id.fb_banner_container));
        assertEquals(View.VISIBLE, visibility(detail, R.id.startAppBanner));

        // adsShown is not reset inside this test, so the 1 counts StartApp ads over all three
        // article launches.
        flags(true, false, true);
        startDetail();
        assertEquals(1, StartAppAd.adsShown);
    }

    @Test
    public void backPressReachesStartAppOnlyWhenItIsTheSoleNetwork() {
        // Default flags enable AdMob alone, so the back press must not reach StartApp.
        startMain().get().onBackPressed();
        assertEquals(0, StartAppAd.backPresses);
        flags(false, false, true);
        startMain().get().onBackPressed();
        assertEquals(1, StartAppAd.backPresses);
    }

    @Test
    public void lifecycleReachesTheSelectedNetworksViews() {
        // Fill on so the AdMob path, and its banner, are the ones in use.
        AdRequest.fill = true;
        ActivityController<MainActivity> controller = startMain();
        AdView adView = controller.get().findViewById(R.id.ad_view);
        controller.pause();
        assertTrue(adView.paused);
        controller.resume();
        assertFalse(adView.paused);
        controller.pause().stop().destroy();
        assertTrue(adView.destroyed);

        flags(false, true, false);
        controller = startMain();
        LinearLayout container = controller.get().findViewById(R.id.fb_banner_container);
        // The test expects the Facebook banner still to be the container's first child when the
        // activity is destroyed.
        com.facebook.ads.AdView facebookAdView = (com.facebook.ads.AdView) container.getChildAt(0);
        controller.pause().stop().destroy();
        assertTrue(facebookAdView.destroyed);
    }
}
