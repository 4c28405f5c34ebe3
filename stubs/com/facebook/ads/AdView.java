// Stand-in for Facebook Audience Network's banner: a plain, empty View, 50dp high, whose load answers through
// StandInNetwork, and that remembers whether it was destroyed.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {

    private AdListener listener;
    public boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        int height = Math.round(50 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        StandInNetwork.load(this, () -> listener, () -> { });
    }

    public void destroy() {
        destroyed = true;
    }
}
