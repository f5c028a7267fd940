/*
 * Shows a screen of tiles that each open another activity, with four of them locked until a
 * rewarded video pays out. onCreate starts loads for an AdMob interstitial, a Facebook
 * interstitial, a publisher interstitial, a rewarded video and a native content ad, then reads
 * four boolean preferences to show or hide each lock icon and wires the tile clicks. A locked tile
 * stores its preference key in currentLoad and asks for the rewarded video, and onRewarded writes
 * true under that key and refreshes all four icons. Open tiles start their activity with request
 * code 144, and returning with that code asks for a publisher interstitial, whose listener shows
 * it as soon as it loads.
 */
package com.jalnenix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.AddresscodeLocation;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.Utils;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.pubads.PublisherInterstitial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jalnenix.mobilecalllocator.slidingmenu.CallLogsFragment;
import com.jalnenix.mobilecalllocator.slidingmenu.ContactsFragment;
import com.jalnenix.mobilecalllocator.slidingmenu.ISDCodesFragment;
import com.jalnenix.mobilecalllocator.slidingmenu.STDCodesFragment;
import com.jalnenix.mobilelocator.NumberLocatorFragment;

import java.util.List;

public class TilesActivityCopy extends AppCompatActivity {


    FrameLayout tileLayout2, tileLayout3, tileLayout5, tileLayout6;
    LinearLayout tileLayout1, tileLayout7;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;
    private PublisherInterstitial pubAdInterstitial;

    /**
     * Each lock icon is VISIBLE while its preference is false and GONE once it is true: iv3lock
     * goes with CallLogsLock, iv2lock with ContactLock, iv5lock with STDCodeLock and iv6lock with
     * ISDCodeLock.
     */
    private ImageView iv5lock, iv2lock, iv6lock, iv3lock;

    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Preference key of the tile waiting for a reward. A click handler sets it before
     * showRewardedVideo, onRewarded reads it to pick which key to unlock, and
     * onRewardedVideoAdClosed resets it to an empty string, which matches none of the four keys.
     */
    private String currentLoad;
    private ProgressDialog progressDialog;

    /**
     * False means the user is waiting behind the progress dialog, so the next
     * onRewardedVideoAdLoaded shows the video at once. It starts true, so a load that finishes in
     * the background after onCreate is kept for later rather than shown.
     */
    private boolean adLoaded = true;
    /**
     * Outcome of the latest rewarded load, read by showRewardedVideo to decide whether a new load
     * must be started.
     */
    private boolean adLoadFailed = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every tile starts its activity with 144, so coming back from any tile, whatever its
        // result code, asks for a publisher interstitial.
        if (requestCode == 144) {
            loadPubInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_tiles_copy);

        // The field must be assigned before loadAdmobAd runs, because that method calls loadAd on
        // it directly.
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();
        loadFBInterstitialAd();
        initPubAdInterstitial();

        // Besides the first load, this builds progressDialog and sets mRewardedVideoAd, and
        // showRewardedVideo and onPause use both without a null check.
        loadRewardedVideoAd();


        showGOOGLEAdvance();

        iv3lock = (ImageView) findViewById(R.id.iv3lock);
        iv2lock = (ImageView) findViewById(R.id.iv2lock);
        iv5lock = (ImageView) findViewById(R.id.iv5lock);
        iv6lock = (ImageView) findViewById(R.id.iv6lock);


        tileLayout1 = (LinearLayout) findViewById(R.id.llImageView1);
        tileLayout2 = (FrameLayout) findViewById(R.id.llImageView2);
        tileLayout3 = (FrameLayout) findViewById(R.id.llImageView3);
        tileLayout5 = (FrameLayout) findViewById(R.id.llImageView5);
        tileLayout6 = (FrameLayout) findViewById(R.id.llImageView6);
        tileLayout7 = (LinearLayout) findViewById(R.id.llImageView7);


        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // A false preference means the tile is still locked, so its icon is shown. The same four
        // checks run again in onRewarded after a key is set.
        if (!Utils.getPrefBoolean(TilesActivityCopy.this, "CallLogsLock")) {
            iv3lock.setVisibility(View.VISIBLE);
        } else {
            iv3lock.setVisibility(View.GONE);
        }

        if (!Utils.getPrefBoolean(TilesActivityCopy.this, "ContactLock")) {
            iv2lock.setVisibility(View.VISIBLE);
        } else {
            iv2lock.setVisibility(View.GONE);
        }

        if (!Utils.getPrefBoolean(TilesActivityCopy.this, "STDCodeLock")) {
            iv5lock.setVisibility(View.VISIBLE);
        } else {
            iv5lock.setVisibility(View.GONE);
        }

        if (!Utils.getPrefBoolean(TilesActivityCopy.this, "ISDCodeLock")) {
            iv6lock.setVisibility(View.VISIBLE);
        } else {
            iv6lock.setVisibility(View.GONE);
        }


        tileLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile has no lock. The interstitial is shown only if one has already
                // finished loading, and nothing is queued otherwise.
                Intent in = new Intent(getApplicationContext(), NumberLocatorFragment.class);
                startActivityForResult(in, 144);
                showAdmobInterstitial();
            }
        });

        tileLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here currentLoad is set before the network check, so it changes even when
                // offline. The other locked tiles set it only after Utils.CheckNet passes.
                if (!Utils.getPrefBoolean(TilesActivityCopy.this, "ContactLock")) {
                    currentLoad = "ContactLock";
                    if (Utils.CheckNet(TilesActivityCopy.this)) {
                        showRewardedVideo();
                    } else {
                        Toast.makeText(TilesActivityCopy.this, "Please Turn on Internet Connection to Unlock", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Unlocked branch: it behaves like the first tile, with request code 144 plus
                    // an optional AdMob interstitial.
                    Intent in = new Intent(getApplicationContext(), ContactsFragment.class);
                    startActivityForResult(in, 144);
                    showAdmobInterstitial();
                }
            }
        });

        tileLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.getPrefBoolean(TilesActivityCopy.this, "CallLogsLock")) {
                    if (Utils.CheckNet(TilesActivityCopy.this)) {
                        currentLoad = "CallLogsLock";
                        showRewardedVideo();
                    } else {
                        Toast.makeText(TilesActivityCopy.this, "Please Turn on Internet Connection to Unlock", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent in = new Intent(getApplicationContext(), CallLogsFragment.class);
                    startActivityForResult(in, 144);
                    showAdmobInterstitial();
                }
            }
        });

        tileLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.getPrefBoolean(TilesActivityCopy.this, "STDCodeLock")) {
                    if (Utils.CheckNet(TilesActivityCopy.this)) {
                        currentLoad = "STDCodeLock";
                        showRewardedVideo();
                    } else {
                        Toast.makeText(TilesActivityCopy.this, "Please Turn on Internet Connection to Unlock", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Intent in = new Intent(getApplicationContext(), STDCodesFragment.class);
                    startActivityForResult(in, 144);
                    showAdmobInterstitial();
                }
            }
        });

        tileLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utils.getPrefBoolean(TilesActivityCopy.this, "ISDCodeLock")) {
                    if (Utils.CheckNet(TilesActivityCopy.this)) {
                        currentLoad = "ISDCodeLock";
                        showRewardedVideo();
                    } else {
                        Toast.makeText(TilesActivityCopy.this, "Please Turn on Internet Connection to Unlock", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent in = new Intent(getApplicationContext(), ISDCodesFragment.class);
                    startActivityForResult(in, 144);
                    showAdmobInterstitial();
                }
            }
        });


        tileLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), AddresscodeLocation.class);
                startActivityForResult(in, 144);
                showAdmobInterstitial();
            }
        });
    }


    /**
     * The listener shows the ad as soon as it loads, so each successful loadPubInterstitial call
     * ends in a display rather than a cached ad. Failures are only logged.
     */
    private void initPubAdInterstitial() {
        pubAdInterstitial = new PublisherInterstitial(this);
        pubAdInterstitial.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {

            @Override
            public void onPubAdLoad() {
                super.onPubAdLoad();
                pubAdInterstitial.showPubAds();
                Log.e("adload finish", " ");
            }

            @Override
            public void onPubAdClosed() {
                super.onPubAdClosed();
            }

            @Override
            public void onPubAdFailedToLoad(String cause) {
                super.onPubAdFailedToLoad(cause);
                Log.e("error", " " + cause);
            }
        });
    }

    private void loadPubInterstitial() {
        // The null check covers calls made before initPubAdInterstitial. Skipping when an ad is
        // already loaded avoids a second request for one that is waiting to be shown.
        if (pubAdInterstitial != null && !pubAdInterstitial.isAdLoaded()) {
            Log.e("adload start", " ");
            pubAdInterstitial.loadPubAd();
        }
    }

    /**
     * Called at start and from onAdClosed, so a fresh interstitial is requested after each one is
     * dismissed, ready for the next tile tap.
     */
    private void loadAdmobAd() {
        // Request a new Interstitial ad.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void loadFBInterstitialAd() {

        // The listener shows this ad as soon as it loads, so it appears shortly after onCreate
        // rather than on a tile tap. Errors are logged and no retry is made.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));


        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("fb inter", adError.getErrorCode() + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showFBInterstitial();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAdFB.loadAd();
    }

    /**
     * Builds the AdMob interstitial without loading it. The only listener callback with behaviour
     * is onAdClosed, which chains the next load.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return mInterstitialAd;
    }

    private void showAdmobInterstitial() {
        // Does nothing until isLoaded is true, so taps made before the first load finishes show no
        // interstitial.
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }

    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }


    /**
     * Also called after each close and after a failed load, which keep the one dialog, set a new
     * listener and start a fresh load for the next unlock.
     */
    private void loadRewardedVideoAd() {
        // The dialog cannot be cancelled by back or by an outside touch, so only a load callback
        // or the ready branch of showRewardedVideo removes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait ad is loading...");
            progressDialog.setCanceledOnTouchOutside(false);
        }

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Each call sets a new listener on the instance it gets back, so after a reload the
        // callbacks below act on the replaced mRewardedVideoAd field.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Trace: the user taps a locked tile before the load finishes, and
                // showRewardedVideo sets adLoaded to false and leaves the dialog up. This callback
                // then sets adLoaded back to true, dismisses the dialog and shows the video. If
                // adLoaded was already true, the ad is simply kept for the next tap.
                adLoadFailed = false;
                if (!adLoaded) {
                    adLoaded = true;
                    progressDialog.dismiss();
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Clearing the key before reloading means a later reward cannot unlock the tile
                // that was chosen for this video.
                currentLoad = "";
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Only the key named by currentLoad is set. An empty or unknown value sets
                // nothing, but the four icons are still refreshed from the stored preferences.
                if (currentLoad.equals("CallLogsLock")) {
                    Utils.setPrefBoolean(TilesActivityCopy.this, "CallLogsLock", true);
                } else if (currentLoad.equals("ContactLock")) {
                    Utils.setPrefBoolean(TilesActivityCopy.this, "ContactLock", true);
                } else if (currentLoad.equals("STDCodeLock")) {
                    Utils.setPrefBoolean(TilesActivityCopy.this, "STDCodeLock", true);
                } else if (currentLoad.equals("ISDCodeLock")) {
                    Utils.setPrefBoolean(TilesActivityCopy.this, "ISDCodeLock", true);
                }

                if (!Utils.getPrefBoolean(TilesActivityCopy.this, "CallLogsLock")) {
                    iv3lock.setVisibility(View.VISIBLE);
                } else {
                    iv3lock.setVisibility(View.GONE);
                }

                if (!Utils.getPrefBoolean(TilesActivityCopy.this, "ContactLock")) {
                    iv2lock.setVisibility(View.VISIBLE);
                } else {
                    iv2lock.setVisibility(View.GONE);
                }

                if (!Utils.getPrefBoolean(TilesActivityCopy.this, "STDCodeLock")) {
                    iv5lock.setVisibility(View.VISIBLE);
                } else {
                    iv5lock.setVisibility(View.GONE);
                }

                if (!Utils.getPrefBoolean(TilesActivityCopy.this, "ISDCodeLock")) {
                    iv6lock.setVisibility(View.VISIBLE);
                } else {
                    iv6lock.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Dismissing frees the user from the waiting dialog. The flag makes the next
                // showRewardedVideo start a new load instead of waiting on one that already
                // failed.
                adLoadFailed = true;
                progressDialog.dismiss();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        // Each load uses a new AdRequest, and its outcome arrives through the listener set just
        // above.
        mRewardedVideoAd.loadAd(getString(R.string.ad_unit_rewarded_id), new AdRequest.Builder().build());
    }


    /**
     * The dialog is not cancelable, so when the ad is not ready it stays up until
     * onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad dismisses it.
     */
    private void showRewardedVideo() {
        // The dialog goes up in both branches, and when a video is ready it is dismissed at once,
        // just before show.
        progressDialog.show();
        if (mRewardedVideoAd.isLoaded()) {
            progressDialog.dismiss();
            mRewardedVideoAd.show();
        } else {
            // Marks the user as waiting, so onRewardedVideoAdLoaded shows the video when it
            // arrives. A new load starts only after a failure; otherwise the load already in
            // progress is awaited behind the dialog.
            adLoaded = false;
            if (adLoadFailed) {
                loadRewardedVideoAd();
            }
        }
    }

    @Override
    public void onPause() {
        // Forwarding the lifecycle lets the rewarded video instance pause and resume with this
        // activity.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Both ad objects created in onCreate are released here. The AdMob and publisher
        // interstitials get no call in this method.
        mRewardedVideoAd.destroy(this);
        interstitialAdFB.destroy();
        super.onDestroy();
    }


    /**
     * Each asset view is registered with the NativeContentAdView before it is filled, so the ad
     * view knows which child is the headline, image, body and so on. setNativeAd comes last, after
     * every asset is in place.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is used. With an empty list, the image view keeps whatever the
        // layout gives it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // INVISIBLE rather than GONE keeps the logo's space, so the rest of the ad layout does not
        // shift when an ad has no logo.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }


    /**
     * Requests one native content ad. On success it inflates the ad layout, fills it, and replaces
     * whatever fl_adplaceholder holds, so a second load swaps ads rather than stacking them. Video
     * assets start with sound on, and a failure is only logged, which leaves the placeholder as
     * laid out.
     */
    private void showGOOGLEAdvance() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                FrameLayout layout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // The layout is inflated without a parent, so its root layout params are not
                // applied, and addView gives it the FrameLayout's default ones.
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null);
                populateContentAdView(contentAd, adView);
                layout.removeAllViews();
                layout.addView(adView);
            }
        });


        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("jdoe", "Failed to load native ad:: " + errorCode);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
