/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the members this project calls; it fetches nothing. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
