/*
 * A lock-screen page that shows a clock, a shimmering slide-to-unlock label, a random background
 * and one native ad. onViewCreated reads the ad unit ids saved in ICESettings. initView then
 * starts a Handler loop that refreshes the time and date every five seconds. initNative loads a
 * Facebook native ad when its id is stored and falls back to an AdMob native express ad on error,
 * or uses AdMob when only that id exists. A loaded ad replaces whatever llNative held.
 * onDestroyView stops the loop and the shimmer.
 */
package com.telvonia.lorem.lockscreen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.telvonia.lorem.ICESettings;
import com.telvonia.lorem.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ScreenLockFragment extends Fragment {
    private RelativeLayout root;
    private TextView tvTime, tvDate;
    private ShimmerTextView tvSlideToUnlock;
    private Shimmer shimmer;
    /**
     * Both patterns use the default locale read when the fragment is built. "HH:mm" is 24-hour, so
     * 2:05 pm shows as 14:05. "EE dd/MM" gives a short weekday name, then day and month.
     */
    private SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private SimpleDateFormat formatDate = new SimpleDateFormat("EE dd/MM", Locale.getDefault());
    private Handler handler;
    private Runnable update;

    private LinearLayout llNative;
    private String fbNativeId;
    private String ggNativeId;
    private Context context;
    private NativeAd nativeAdFb;
    // load Facebook
    private LinearLayout adViewFb;
    private NativeExpressAdView nativeExpressAdView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lock_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Any exception here leaves both ids null, so initNative then loads no ad.
            context = getActivity();
            // get platform ads
            fbNativeId = ICESettings.getFbNative(context);
            ggNativeId = ICESettings.getGgNative(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView(view);
        initNative(view);
    }

    private void initView(View view) {
        root = (RelativeLayout) view.findViewById(R.id.root);
        // nextInt(3) returns 0, 1 or 2, so one of the three cases always matches.
        int bg = new Random().nextInt(3);
        switch (bg) {
            case 0:
                root.setBackgroundResource(R.drawable.icone);
                break;
            case 1:
                root.setBackgroundResource(R.drawable.ictwo);
                break;
            case 2:
                root.setBackgroundResource(R.drawable.icthree);
                break;
        }

        tvTime = (TextView) view.findViewById(R.id.tvTimeLockScreen);
        tvDate = (TextView) view.findViewById(R.id.tvDateLockScreen);
        tvSlideToUnlock = (ShimmerTextView) view.findViewById(R.id.tvSlideToUnlockLockScreen);
        shimmer = new Shimmer();
        shimmer.start(tvSlideToUnlock);

        handler = new Handler();

        update = new Runnable() {
            @Override
            public void run() {
                getTime();
                // The runnable reposts itself, so the display refreshes every 5 seconds and may
                // lag a minute change by up to that long. The first run is posted with no delay,
                // so the clock shows at once.
                handler.postDelayed(update, 5_000);
            }
        };
        handler.postDelayed(update, 0);
    }


    private void getTime() {
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        String time = formatTime.format(currentDate);
        tvTime.setText(time);
        String date = formatDate.format(currentDate);
        tvDate.setText(date);
    }

    private void initNative(View view) {
        llNative = (LinearLayout) view.findViewById(R.id.llNative);
        // Facebook takes priority, and AdMob is tried directly only when no Facebook id is stored.
        // With neither id, llNative keeps its layout content.
        if (fbNativeId != null) {
            initNativeFacebook();
        } else if (ggNativeId != null) {
            initNativeAdmob();
        }
    }

    private void initNativeFacebook() {
        try {
            nativeAdFb = new NativeAd(context, fbNativeId);
            nativeAdFb.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // load Native AdmMob
                    if (ggNativeId != null) {
                        initNativeAdmob();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Add the Native Ad View to your ad container.
                        adViewFb = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_lock, llNative, false);

                        // The ad view is inflated unattached, so the container can be cleared
                        // first. removeAllViews drops any earlier ad or placeholder.
                        llNative.removeAllViews();
                        llNative.addView(adViewFb);

                        // Create native UI using the ad metadata.
                        ImageView nativeAdIcon = (ImageView) adViewFb.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = (TextView) adViewFb.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = (MediaView) adViewFb.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = (TextView) adViewFb.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = (TextView) adViewFb.findViewById(R.id.native_ad_body);
                        Button nativeAdCallToAction = (Button) adViewFb.findViewById(R.id.native_ad_call_to_action);


                        // Setting the Text.
                        nativeAdTitle.setText(nativeAdFb.getAdTitle());
                        nativeAdSocialContext.setText(nativeAdFb.getAdSocialContext());
                        nativeAdBody.setText(nativeAdFb.getAdBody());
                        nativeAdCallToAction.setText(nativeAdFb.getAdCallToAction());

                        // Downloading and setting the ad icon.
                        NativeAd.Image adIcon = nativeAdFb.getAdIcon();
                        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                        // Setting the media view.
                        nativeAdMedia.setNativeAd(nativeAdFb);


                        // Add the AdChoices icon
                        LinearLayout adChoicesContainer = (LinearLayout) adViewFb.findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAdFb, true);
                        adChoicesContainer.addView(adChoicesView);

                        // Register the ad views to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdIcon);
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdBody);
                        clickableViews.add(nativeAdSocialContext);
                        clickableViews.add(nativeAdCallToAction);
                        clickableViews.add(adChoicesContainer);
                        // This makes the listed views inside llNative respond as clicks on the ad.
                        nativeAdFb.registerViewForInteraction(llNative, clickableViews);
                    } catch (Exception e) {
                        // Any exception while binding is only printed, so views already added stay
                        // as they are.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAdFb.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNativeAdmob() {
        // Posting defers the work to a later message on the UI thread, by which time layout has
        // normally given llNative the width that getWidth reads below.
        llNative.post(new Runnable() {
            @Override
            public void run() {
                try {
                    nativeExpressAdView = new NativeExpressAdView(context);
                    nativeExpressAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The ad view is attached only once it has loaded, so the old contents
                            // stay visible until then.
                            llNative.removeAllViews();
                            llNative.addView(nativeExpressAdView);
                        }
                    });

                    float scale = context.getResources().getDisplayMetrics().density;
                    int adWidth = llNative.getWidth();

                    // AdSize takes density-independent units, so the pixel width is divided by
                    // density. For example, 1080 px at density 3.0 gives an ad 360 wide by 250
                    // high.
                    nativeExpressAdView.setAdSize(new AdSize((int) ((adWidth) / scale), 250));
                    nativeExpressAdView.setAdUnitId(ggNativeId);
                    // load ad
                    AdRequest adRequest = new AdRequest.Builder().build();
                    nativeExpressAdView.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the clock and the shimmer run on this view: stop them with it, onViewCreated starts new ones
        if (handler != null) handler.removeCallbacks(update);
        if (shimmer != null) shimmer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shimmer != null) shimmer.cancel();
    }
}
