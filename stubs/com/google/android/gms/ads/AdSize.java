/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this project calls; it fetches nothing. */
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
