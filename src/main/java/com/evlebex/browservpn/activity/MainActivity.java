/*
 * Home screen: lists five titles and opens DetailActivity for a tapped row, passing its position
 * and title. At launch it loads an AdMob and/or Facebook interstitial per the Config flags, and
 * mHandler repeatedly checks their load state to show the first one ready or hide the splash
 * image. Ad callbacks set per-instance "loaded" flags and static "failed" flags; the failed flags
 * are only ever set to true, and DetailActivity reads them to pick its banners. onResume re-runs
 * the AdMob, Facebook, StartApp fallback for banners, interstitials and the Facebook native ad.
 * onDestroy cancels pending checks and destroys the selected ad objects.
 */
package com.evlebex.browservpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.evlebex.browservpn.Config;
import com.evlebex.browservpn.R;
import com.evlebex.browservpn.adapter.MainAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Intent extra keys, read back by DetailActivity.
     */
    public static String INDEX = "index";
    public static String TITLE = "title";

    private Handler mHandler;

    private ListView listView;
    private ArrayList<String> titleList;
    private MainAdapter adapter;
    private ImageView splash;
    private TextView share;

    // Facebook Native Ad Data
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    private LinearLayout adView;

    // Ad Mob Data
    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * True from the AdMob interstitial's load until it opens; the poll shows it only while true.
     */
    private boolean AdmobInterstitialLoaded = false;
    /**
     * Only ever set to true, on an AdMob interstitial load failure, so it stays set for the life
     * of the process; DetailActivity also reads it.
     */
    public static boolean AdmobInterstitialLoadFailed = false;

    // Facebook Ad Data
    private LinearLayout fbBannerContainer;
    private com.facebook.ads.AdView facebookAdView;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Facebook counterpart of AdmobInterstitialLoaded: true from load until the ad is displayed.
     */
    private boolean FBInterstitialLoaded = false;
    /**
     * Set only in the Facebook interstitial's onError and never cleared; read here and by
     * DetailActivity.
     */
    public static boolean FBInterstitialLoadFailed = false;

    // StartApp Ad Data
    private Banner startAppBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // StartApp is initialised only when enabled; its own splash ad is turned off whenever
        // AdMob or Facebook is also on, leaving the launch ad to the interstitial flow.
        if (Config.STARTAPP_AD_ENABLED) {
            StartAppSDK.init(this, getString(R.string.startapp_id), true);
            if (Config.ADMOB_ENABLED || Config.FACEBOOK_AD_ENABLED) {
                StartAppAd.disableSplash();
            }
        }

        setContentView(R.layout.activity_main);

        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares a fixed plain-text message through ACTION_SEND.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        splash = findViewById(R.id.splash);

        // After the first 3 s delay, this polls once a second until an interstitial loads or
        // fails. Each pass shows an ad, hides the splash, or reschedules. If both AdMob and
        // Facebook fail, polling stops and the splash is hidden.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (Config.ADMOB_ENABLED) {
                    // A loaded ad is shown and polling stops; onAdOpened then hides the splash.
                    if (AdmobInterstitialLoaded) {
                        showInterstitial();
                    } else if (AdmobInterstitialLoadFailed) {
                        if (Config.FACEBOOK_AD_ENABLED) {
                            if (FBInterstitialLoaded) {
                                showFBInterstitial();
                            } else {
                                if (!FBInterstitialLoadFailed) {
                                    // Facebook result still pending, so check again in 1 s.
                                    mHandler.sendEmptyMessageDelayed(0, 1000);
                                } else {
                                    // Facebook's onError may have run before AdMob failed.
                                    hideSplash();
                                }
                            }
                        } else {
                            if (Config.STARTAPP_AD_ENABLED) {
                                StartAppAd.showAd(MainActivity.this);
                                startAppBanner.showBanner();
                            }
                            hideSplash();
                        }
                    } else {
                        // AdMob neither loaded nor failed yet: check again in 1 s.
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    if (Config.FACEBOOK_AD_ENABLED) {
                        if (FBInterstitialLoaded) {
                            showFBInterstitial();
                        } else {
                            // With AdMob off, a Facebook failure ends polling here; the
                            // interstitial's onError hides the splash itself.
                            if (!FBInterstitialLoadFailed) {
                                mHandler.sendEmptyMessageDelayed(0, 1000);
                            }
                        }
                    } else {
                        // No interstitial network is on, so the first poll shows the StartApp
                        // banner if enabled and hides the splash.
                        if (Config.STARTAPP_AD_ENABLED) {
                            startAppBanner.showBanner();
                        }
                        hideSplash();
                    }
                }
            }
        };

        listView = findViewById(R.id.listView);
        titleList = new ArrayList<String>();
        // List order matters: position 0 to 4 maps to DetailActivity's images "1.jpg" to "5.jpg",
        // and each title keys that screen's text.
        titleList.add(getString(R.string.title_1));
        titleList.add(getString(R.string.title_2));
        titleList.add(getString(R.string.title_3));
        titleList.add(getString(R.string.title_4));
        titleList.add(getString(R.string.title_5));
        adapter = new MainAdapter(this, titleList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                intent.putExtra(INDEX, position);
                intent.putExtra(TITLE, titleList.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        mAdView = findViewById(R.id.ad_view);
        fbBannerContainer = findViewById(R.id.fb_banner_container);
        // The Facebook banner view exists for every flag setting; it becomes visible only on
        // onResume's Facebook path.
        facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.facebook_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(facebookAdView);
        // The Facebook interstitial object is always created, so its listener setup and the
        // handler's checks have an object; it is loaded only when Facebook is enabled.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.facebook_id));
        startAppBanner = findViewById(R.id.startAppBanner);

        if (Config.ADMOB_ENABLED) {
            mAdView.setVisibility(View.VISIBLE);
            // One request serves the banner, the first interstitial load and each reload after the
            // ad closes.
            final AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloaded after closing, so a later onResume can show a fresh interstitial.
                    mInterstitialAd.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdmobInterstitialLoaded = true;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Cleared on open so neither the poll nor onResume shows the same ad again;
                    // the splash goes if still up.
                    AdmobInterstitialLoaded = false;
                    if (splash.getVisibility() == View.VISIBLE) {
                        hideSplash();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    AdmobInterstitialLoadFailed = true;
                }
            });
        }
        if (Config.FACEBOOK_AD_ENABLED) {
            fbInterstitialAd.loadAd();
        }
        facebookAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("bluesky", "FB Banner Error: " + adError.getErrorMessage());
                if (Config.STARTAPP_AD_ENABLED) {
                    // A failed Facebook banner is removed from its container and the StartApp
                    // banner shown instead, when StartApp is enabled.
                    fbBannerContainer.removeAllViews();
                    startAppBanner.showBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Cleared on display, mirroring onAdOpened, and the splash is hidden if still
                // visible.
                FBInterstitialLoaded = false;
                if (splash.getVisibility() == View.VISIBLE) {
                    hideSplash();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloaded after dismissal for a later onResume.
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("bluesky", "FB Interstitial Error: " + adError.getErrorMessage());
                // If AdMob is on and already failed, StartApp shows its ad and the splash hides
                // now; if AdMob is still pending, nothing happens here and the poll later sees
                // both failures and hides the splash.
                FBInterstitialLoadFailed = true;
                if (Config.ADMOB_ENABLED) {
                    if (AdmobInterstitialLoadFailed) {
                        if (Config.STARTAPP_AD_ENABLED) {
                            StartAppAd.showAd(MainActivity.this);
                        }
                        hideSplash();
                    }
                } else {
                    if (Config.STARTAPP_AD_ENABLED) {
                        StartAppAd.showAd(MainActivity.this);
                    }
                    hideSplash();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FBInterstitialLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Starts the polling chain with a first check 3 s after creation.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Hides the splash 1 s after the call through a one-off Handler; the visibility check makes a
     * repeat call, such as from both a callback and the poll, harmless.
     */
    private void hideSplash() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (splash.getVisibility() == View.VISIBLE) {
                    splash.setVisibility(View.GONE);
                }
            }
        };
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void showInterstitial() {
        // A no-op unless an ad is ready, so onResume and the poll may call it at any time.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Same guard for the Facebook interstitial.
     */
    private void showFBInterstitial() {
        if (fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
    }

    /**
     * Each call destroys the previous native ad and requests a new one; onResume calls it on every
     * resume while the Facebook path is active.
     */
    private void showNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(this, getString(R.string.facebook_id));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("bluesky", "FB Native Error: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd != null) {
                    // Drops the previous view registration before the ad unit is replaced.
                    nativeAd.unregisterView();
                }
                // Add the Ad view into the ad container.
                nativeAdContainer = findViewById(R.id.native_ad_container);
                nativeAdContainer.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_unit, nativeAdContainer, false);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);
                // Add adChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                // The AdChoices icon goes into the container inside the freshly inflated unit, so
                // icons do not pile up across loads.
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                // Only the title and the call-to-action button respond to taps on the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                if (nativeAd != null && nativeAdContainer != null) {
                    nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The StartApp banner is hidden first so each branch below decides afresh whether to show
        // it.
        startAppBanner.hideBanner();
        if (Config.ADMOB_ENABLED) {
            if (AdmobInterstitialLoadFailed) {
                if (Config.FACEBOOK_AD_ENABLED) {
                    if (FBInterstitialLoadFailed) {
                        if (Config.STARTAPP_AD_ENABLED) {
                            startAppBanner.showBanner();
                        }
                    } else {
                        // AdMob failed but Facebook has not: show the Facebook banner, its
                        // interstitial if already loaded, and a new native ad.
                        fbBannerContainer.setVisibility(View.VISIBLE);
                        facebookAdView.loadAd();
                        showFBInterstitial();
                        showNativeAd();
                    }
                } else {
                    // AdMob failed and Facebook is off, so StartApp's banner is the only fallback.
                    if (Config.STARTAPP_AD_ENABLED) {
                        startAppBanner.showBanner();
                    }
                }
            } else {
                // AdMob still usable: resume its banner and show the interstitial whenever one is
                // loaded, including on return from DetailActivity.
                if (mAdView != null) {
                    mAdView.resume();
                }
                showInterstitial();
            }
        } else {
            if (Config.FACEBOOK_AD_ENABLED) {
                if (FBInterstitialLoadFailed) {
                    if (Config.STARTAPP_AD_ENABLED) {
                        startAppBanner.showBanner();
                    }
                } else {
                    fbBannerContainer.setVisibility(View.VISIBLE);
                    facebookAdView.loadAd();
                    showFBInterstitial();
                    showNativeAd();
                }
            } else {
                if (Config.STARTAPP_AD_ENABLED) {
                    startAppBanner.showBanner();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the StartApp-only setup passes the back press through StartApp before the default
        // handling.
        if (Config.ADMOB_ENABLED) {

        } else {
            if (Config.FACEBOOK_AD_ENABLED) {

            } else {
                if (Config.STARTAPP_AD_ENABLED) {
                    StartAppAd.onBackPressed(this);
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        if (Config.ADMOB_ENABLED) {
            // The AdMob banner is paused before the superclass call.
            if (mAdView != null) {
                mAdView.pause();
            }
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Only the flag-selected networks' views are destroyed; with AdMob enabled, the Facebook
        // views are too when Facebook is enabled, as they take over once AdMob fails.
        mHandler.removeCallbacksAndMessages(null);
        // Cancels pending polls before the ad objects below are destroyed.
        if (Config.ADMOB_ENABLED) {
            if (mAdView != null) {
                mAdView.destroy();
            }
            if (Config.FACEBOOK_AD_ENABLED) {
                facebookAdView.destroy();
                fbInterstitialAd.destroy();
            }
        } else {
            if (Config.FACEBOOK_AD_ENABLED) {
                if (facebookAdView != null) {
                    facebookAdView.destroy();
                }
                if (fbInterstitialAd != null) {
                    fbInterstitialAd.destroy();
                }
            } else {
                if (Config.STARTAPP_AD_ENABLED) {
                }
            }
        }
        super.onDestroy();
    }

}
