/*
 * Shows a promotional screen in one of two modes, chosen by a boolean intent extra, with a button
 * that opens a Play Store listing, and fills a native-ad container below it. onCreate reads the
 * extra, then initView sets the texts and the button, then initNative picks an ad network. The
 * Facebook native ad is tried first when its placement id is set. AdMob is used when only its id
 * exists, or as a fallback from the Facebook error callback. Both ad paths write into the same
 * llNative container and replace whatever it held.
 */
package com.telvonia.lorem.virus;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.telvonia.lorem.AppManager;
import com.telvonia.lorem.ICESettings;
import com.telvonia.lorem.R;

import java.util.ArrayList;
import java.util.List;

public class ScanVirusActivity extends Activity {
    /**
     * Intent extra key: true selects the virus-scan mode, false selects the cooling mode.
     */
    public final static String KEY_IS_SCAN_VIRUS = "KEY_IS_SCAN_VIRUS";
    /**
     * Defaults to true, so a launch with no extras, or a failed read, shows the virus-scan mode.
     */
    private boolean isScanVirus = true;

    private ImageView ivScanVirus;
    private TextView tvScanVirus;
    private Button btnScanVirus;

    private LinearLayout llNative;

    private NativeExpressAdView nativeExpressAdView;

    private String fbNativeId, ggNativeId;
    private NativeAd nativeAdFb;
    private LinearLayout adViewFb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_virus);
        // getExtras() is null when the intent has no extras; the catch swallows that and keeps the
        // default. If extras exist but lack this key, getBoolean returns false and the cooling
        // mode is shown.
        try {
            isScanVirus = getIntent().getExtras().getBoolean(KEY_IS_SCAN_VIRUS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        initNative();
    }

    private void initView() {
        ivScanVirus = (ImageView) findViewById(R.id.ivScanVirus);
        tvScanVirus = (TextView) findViewById(R.id.tvScanVirus);
        btnScanVirus = (Button) findViewById(R.id.btnScanVirus);
        // The layout's own content is the scan mode, so only the cooling mode overrides the image
        // and both texts.
        if (!isScanVirus) {
            ivScanVirus.setImageResource(R.drawable.ic_more_cooler);
            tvScanVirus.setText(getString(R.string.popup_cool_down_des));
            btnScanVirus.setText(getString(R.string.cool_down));
        }

        btnScanVirus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time and is not changed after onCreate, so the
                // listing opened always matches the mode on screen.
                if (isScanVirus) {
                    AppManager.callPlayStore(ScanVirusActivity.this, "https://play.google.com/store/apps/details?id=com.icebear.antivirus.viruscleaner.phonesecurity.booster");
                } else {
                    AppManager.callPlayStore(ScanVirusActivity.this, "https://play.google.com/store/apps/details?id=com.icebear.smartcooler.phonecooler.cpucooler.master");
                }
            }
        });
    }

    private void initNative() {
        llNative = (LinearLayout) findViewById(R.id.llNative);

        fbNativeId = ICESettings.getFbNative(this);
        ggNativeId = ICESettings.getGgNative(this);

        // Facebook has priority. If neither id is set, no ad is requested and llNative keeps
        // whatever the layout put in it.
        if (fbNativeId != null) { // Facebook
            initNativeFacebook();
        } else if (ggNativeId != null) { // Admob
            initNativeAdmob();
        }
    }

    private void initNativeFacebook() {
        nativeAdFb = new NativeAd(this, fbNativeId);
        nativeAdFb.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls back to AdMob only on a Facebook load error, and only when an AdMob id
                // exists.
                if (ggNativeId != null) {
                    initNativeAdmob();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(ScanVirusActivity.this);
                // Inflated without attaching, then added after removeAllViews, so the container
                // holds exactly one ad view.
                adViewFb = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_virus, llNative, false);
                llNative.removeAllViews();
                llNative.addView(adViewFb);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adViewFb.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adViewFb.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adViewFb.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adViewFb.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adViewFb.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adViewFb.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAdFb.getAdTitle());
                nativeAdSocialContext.setText(nativeAdFb.getAdSocialContext());
                nativeAdBody.setText(nativeAdFb.getAdBody());
                nativeAdCallToAction.setText(nativeAdFb.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAdFb.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Media View
                nativeAdMedia.setNativeAd(nativeAdFb);

                // Add adChoiceIcon
                LinearLayout adChoicesContainer = (LinearLayout) adViewFb.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(ScanVirusActivity.this, nativeAdFb, true);
                // The AdChoices icon goes into a container inside the inflated ad layout, not into
                // llNative directly.
                adChoicesContainer.addView(adChoicesView);

                // Only the call-to-action button is registered as clickable.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                // The whole llNative container is registered as the ad view, but only the
                // call-to-action button is passed as clickable.
                nativeAdFb.registerViewForInteraction(llNative, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous; the ad UI is built only in onAdLoaded.
        nativeAdFb.loadAd();
    }

    private void initNativeAdmob() {
        // Posting to llNative defers this until the container has been laid out, so getWidth
        // returns its real pixel width instead of 0.
        llNative.post(new Runnable() {
            @Override
            public void run() {
                nativeExpressAdView = new NativeExpressAdView(ScanVirusActivity.this);
                nativeExpressAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        llNative.removeAllViews();
                        // The view is added only after a successful load, so the container never
                        // shows an empty ad frame.
                        llNative.addView(nativeExpressAdView);
                    }
                });

                float scale = getResources().getDisplayMetrics().density;
                int adWidth = llNative.getWidth();
                // AdSize takes dp, so pixels are divided by density: a 1080 px container at
                // density 3.0 gives 360 dp. The height is fixed at 330 dp.
                int dpWidthAds = (int) (adWidth / scale);
                int dpHeightAds = 330;
                nativeExpressAdView.setAdSize(new AdSize(dpWidthAds, dpHeightAds));
                nativeExpressAdView.setAdUnitId(ggNativeId);
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .build();
                nativeExpressAdView.loadAd(adRequest);
            }
        });
    }
}
