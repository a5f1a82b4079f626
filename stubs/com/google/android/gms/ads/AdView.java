/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this project calls; it fetches nothing.
 * The banner: a plain view that the caller places, shows and hides. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
