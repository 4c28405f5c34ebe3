// Stand-in for StartApp's full-screen ads: it shows nothing, and only counts how often it was asked
// to show an ad or to handle a back press.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static int adsShown;
    public static int backPresses;

    public static void showAd(Context context) {
        adsShown++;
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
        backPresses++;
    }
}
