/*
 * Displays one entry picked on the main list: a numbered image asset and HTML text fetched by the
 * entry's title. Banners follow a fallback chain driven by the Config flags and MainActivity's
 * static interstitial-failure flags. AdMob comes first, then Facebook, then StartApp, and the
 * chain moves on when an earlier network is disabled or its interstitial failed on the main
 * screen. The lifecycle methods pause, resume and destroy whichever banners the same flags select.
 * Both intent extras are expected from MainActivity's row click.
 */
package com.evlebex.browservpn.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.evlebex.browservpn.Config;
import com.evlebex.browservpn.R;
import com.evlebex.browservpn.utils.Utils;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.io.InputStream;

public class DetailActivity extends AppCompatActivity {

    /**
     * Position of the tapped row in MainActivity's list; 0 when the extra is absent.
     */
    private int mIndex;
    /**
     * Row title; it also keys the text content, so it keeps any .txt suffix that the action bar
     * title strips.
     */
    private String mTitle;

    private ImageView imageView;
    private TextView textView;

    private com.google.android.gms.ads.AdView mAdView;
    private LinearLayout fbBannerContainer;
    private com.facebook.ads.AdView facebookAdView;
    private Banner startAppBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The up arrow is handled by the android.R.id.home case in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mIndex = getIntent().getIntExtra(MainActivity.INDEX, 0);
        // getStringExtra returns null without the extra, and the replace below would then throw,
        // so the caller must set TITLE; a title "a.txt" shows as "a".
        mTitle = getIntent().getStringExtra(MainActivity.TITLE);
        getSupportActionBar().setTitle(mTitle.replace(".txt", ""));

        imageView = findViewById(R.id.imageView);
        textView = findViewById(R.id.textView);

        // Must run after both views are found, since setImage and setText write into them.
        setImage(mIndex);
        setText(mTitle);

        mAdView = findViewById(R.id.ad_view);
        fbBannerContainer = findViewById(R.id.fb_banner_container);
        // The Facebook banner is built and attached for every flag setting, so the listener and
        // onDestroy always have a view; its container is made visible only on the Facebook paths
        // below.
        facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.facebook_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(facebookAdView);
        startAppBanner = findViewById(R.id.startAppBanner);
        // StartApp's banner starts hidden and is shown only by a fallback path or by a Facebook
        // banner error.
        startAppBanner.hideBanner();

        if (Config.ADMOB_ENABLED) {
            mAdView.setVisibility(View.VISIBLE);
            // The emulator is registered as a test device, so runs on it get test ads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
            // Static flag set by MainActivity when its AdMob interstitial failed; it persists for
            // the process, so every detail screen opened later takes this fallback.
            if (MainActivity.AdmobInterstitialLoadFailed) {
                if (Config.FACEBOOK_AD_ENABLED) {
                    fbBannerContainer.setVisibility(View.VISIBLE);
                    facebookAdView.loadAd();
                    // Both earlier interstitials failed, so StartApp supplies a full-screen ad and
                    // its banner.
                    if (MainActivity.FBInterstitialLoadFailed) {
                        StartAppAd.showAd(this);
                        startAppBanner.showBanner();
                    }
                } else {
                    if (Config.STARTAPP_AD_ENABLED) {
                        StartAppAd.showAd(this);
                        startAppBanner.showBanner();
                    }
                }
            }
        } else {
            // AdMob disabled: the same chain, starting at Facebook.
            if (Config.FACEBOOK_AD_ENABLED) {
                fbBannerContainer.setVisibility(View.VISIBLE);
                facebookAdView.loadAd();
                if (MainActivity.FBInterstitialLoadFailed) {
                    StartAppAd.showAd(this);
                    startAppBanner.showBanner();
                }
            } else {
                if (Config.STARTAPP_AD_ENABLED) {
                    StartAppAd.showAd(this);
                    startAppBanner.showBanner();
                }
            }
        }

        // A failed Facebook banner is replaced by the StartApp banner when StartApp is enabled;
        // the error text is logged under the "bluesky" tag.
        facebookAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("bluesky", adError.getErrorMessage());
                if (Config.STARTAPP_AD_ENABLED) {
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is acted on, yet true is returned for every item, marking each as
        // handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Fade applied after finish, matching the transition MainActivity uses when
                // opening this screen.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
        return true;
    }

    private void setImage(int index) {
        try {
            // Asset names are 1-based: index 0 opens "1.jpg", index 4 opens "5.jpg"; an
            // IOException leaves the image empty and prints a stack trace.
            InputStream in = getAssets().open((index + 1) + ".jpg");
            Drawable d = Drawable.createFromStream(in, null);
            in.close();
            imageView.setImageDrawable(d);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void setText(String title) {
        String content = Utils.loadAssetTxtAsString(this, title);
        // Content is parsed as HTML, so markup in it formats the text rather than showing
        // literally.
        textView.setText(Html.fromHtml(content));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AdMob banner is resumed when AdMob is on; with only StartApp enabled its banner is
        // shown again, while the Facebook-only branch does nothing.
        if (Config.ADMOB_ENABLED) {
            if (mAdView != null) {
                mAdView.resume();
            }
        } else {
            if (Config.FACEBOOK_AD_ENABLED) {

            } else {
                if (Config.STARTAPP_AD_ENABLED) {
                    startAppBanner.showBanner();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // The AdMob banner is paused before the superclass call.
        if (Config.ADMOB_ENABLED) {
            if (mAdView != null) {
                mAdView.pause();
            }
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Only the flag-selected networks' banners are destroyed. When AdMob is enabled, the
        // Facebook view is too when Facebook is enabled, as it is shown once AdMob fails.
        if (Config.ADMOB_ENABLED) {
            if (mAdView != null) {
                mAdView.destroy();
            }
            if (Config.FACEBOOK_AD_ENABLED) {
                // No null check needed here: facebookAdView is created unconditionally in
                // onCreate.
                facebookAdView.destroy();
            }
        } else {
            if (Config.FACEBOOK_AD_ENABLED) {
                if (facebookAdView != null) {
                    facebookAdView.destroy();
                }
            } else {
                if (Config.STARTAPP_AD_ENABLED) {
                }
            }
        }
        super.onDestroy();
    }
}
