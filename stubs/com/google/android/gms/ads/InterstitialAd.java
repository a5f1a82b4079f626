/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this project calls; it fetches nothing.
 * It loads at once; show() displays nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
