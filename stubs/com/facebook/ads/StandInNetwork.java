// Stand-in for Facebook Audience Network's servers: there are none here. A load answers later,
// through the main Looper: onError with an AdError that says so, unless a test turns on fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class StandInNetwork {

    /** Off: no ad is ever filled. Only a test's own call turns it on. */
    public static boolean fill = false;

    static void load(Ad ad, Supplier<? extends AdListener> listener, Runnable filled) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                filled.run();
                listener.get().onAdLoaded(ad);
            } else {
                listener.get().onError(ad, new AdError("No ad network is reachable"));
            }
        });
    }
}
