// Stand-in for the AdMob SDK's AdRequest: there is no ad network here. Every load that takes a
// request fails with ERROR_CODE_NETWORK_ERROR, unless a test turns on fill.
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Off: no ad is ever filled. Only a test's own call turns it on. */
    public static boolean fill = false;

    /** How long an interstitial load takes to answer, in ms. A test may lengthen it. */
    public static long latency = 0;

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
