// Stand-in for Facebook Audience Network's native ad: its load answers through StandInNetwork, and
// a filled ad gives plain texts. Images are neither fetched nor drawn.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    public static class Image {
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        StandInNetwork.load(this, () -> listener, () -> { });
    }

    public String getAdTitle() {
        return "Sample ad";
    }

    public String getAdSocialContext() {
        return "Stand-in network";
    }

    public String getAdBody() {
        return "An ad would be shown here.";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void destroy() {
    }
}
