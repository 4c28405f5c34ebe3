/*
 * Base for the app's tests: runs them under Robolectric, restores all static switches after each
 * one, and gives a helper that moves the main looper's clock.
 */
package com.evlebex.browservpn;

import com.evlebex.browservpn.activity.MainActivity;
import com.facebook.ads.StandInNetwork;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Restores Config's flags, the fill switches and MainActivity's failure flags after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Every value here is static and outlives a test, so each test starts from AdMob alone
     * enabled, no fill, no latency, no failures and counters at zero.
     */
    @After
    public void restore() {
        Config.ADMOB_ENABLED = true;
        Config.FACEBOOK_AD_ENABLED = false;
        Config.STARTAPP_AD_ENABLED = false;
        AdRequest.fill = false;
        AdRequest.latency = 0;
        StandInNetwork.fill = false;
        MainActivity.AdmobInterstitialLoadFailed = false;
        MainActivity.FBInterstitialLoadFailed = false;
        StartAppAd.adsShown = 0;
        StartAppAd.backPresses = 0;
    }

    /**
     * Advances the main looper's clock by millis and runs every task due within that span,
     * including delayed posts.
     */
    protected static void pass(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
