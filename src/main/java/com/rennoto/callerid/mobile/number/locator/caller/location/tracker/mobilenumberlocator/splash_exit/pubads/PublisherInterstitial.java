/*
 * Loads one in-house ad, shows it as a full-screen Activity and reports progress through an
 * OnPubAdListener. The caller constructs it with a Context, sets the listener and fills
 * pubAdsList, then calls loadPubAd. That call shuffles the list, takes the first entry and starts
 * Glide downloads of its banner and icon. Each download result and the text fields feed setLoaded,
 * which fires onPubAdLoad once all five pieces are present. showPubAds then starts the Activity,
 * which renders from the static fields. Closing it clears that shared state and notifies the
 * latest loader's listener.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.pubads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * One class serves as both the loader, built with a Context, and the Activity that shows the ad.
 * The system creates the Activity through the no-arg constructor, so ad data lives in static
 * fields shared by both instances. context and objOnPubAdListener are instance fields, so the
 * displayed instance has neither and reaches the loader through publisherInterstitial.
 */
public class PublisherInterstitial extends AppCompatActivity {
    private Context context;
    /**
     * Written only by the Glide callbacks and read by onCreate. null means not yet downloaded or
     * already cleared.
     */
    private static Bitmap adsBannerBitmap, adsIconBitmap;
    private OnPubAdListener objOnPubAdListener;
    private static String adsAppName = "", adsDescription = "", adsAppUrl = "";
    /**
     * isAdLoad turns true only inside setLoaded. isShow is set by showPubAds and makes loadPubAd
     * refuse until clear resets it.
     */
    private static boolean isAdLoad = false, isShow = false;
    private ImageView ivAdsClose, ivAdsInfo, ivAdsIcon, ivAdsBanner;
    /**
     * Tracks whether the info tap has shown the policy text, so the timer hides it only if it is
     * still showing.
     */
    private boolean isPolicy;
    private TextView txtAdsPolicy, txtAdsAppName, txtAdsDescription;
    private static CountDownTimer countDownTimer;
    /**
     * The caller must fill this shared list before loadPubAd. loadPubAd shuffles it in place, so
     * its order changes on every load.
     */
    public static ArrayList<PubAdsList> pubAdsList = new ArrayList<>();
    /**
     * The latest instance created with a Context. onDestroy of the system-created instance uses it
     * to find a listener.
     */
    private static PublisherInterstitial publisherInterstitial;
    /**
     * True when the first layout was chosen; it decides whether a count suffix is added to the app
     * name.
     */
    private boolean adType = false;

    /**
     * Registers this object as the latest loader and wipes any ad state left by an earlier
     * instance, so isAdLoaded returns false until a new load completes.
     */
    public PublisherInterstitial(Context context) {
        this.context = context;
        publisherInterstitial = this;
        clear();

    }

    public PublisherInterstitial() {

    }

    public boolean isAdLoaded() {
        return isAdLoad;
    }

    /**
     * Static so that both the loader and the displayed instance, and the listener's default
     * onPubAdClosed, can reset the shared state. It also re-arms setLoaded, whose guard only works
     * while isAdLoad is false.
     */
    private static void clear() {
        adsAppName = "";
        adsDescription = "";
        adsAppUrl = "";
        adsBannerBitmap = null;
        adsIconBitmap = null;
        isShow = false;
        isAdLoad = false;
    }

    /**
     * Asynchronous: it returns at once and the result arrives in a callback. With a null context
     * nothing is requested, so the banner stays null and the load never completes or fails.
     */
    private void saveBanner(String bannerURL) {
        if (context != null) {
            Glide.with(context).load(bannerURL).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // Any download failure wipes all shared fields, including those already
                    // loaded, and reports through this instance's listener.
                    adLoadFailed("Can't load ad try again");
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    adsBannerBitmap = resource;
                    setLoaded();
                }
            });
        }
    }

    /**
     * Mirrors saveBanner for the icon; the two downloads run independently and finish in either
     * order.
     */
    private void saveIcon(String iconURL) {
        if (context != null) {
            Glide.with(context).load(iconURL).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    adLoadFailed("Can't load ad1 try again");
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    adsIconBitmap = resource;
                    setLoaded();
                }
            });
        }
    }

    private void adLoadFailed(String failedReason) {
        clear();
        if (objOnPubAdListener != null) {
            objOnPubAdListener.onPubAdFailedToLoad(failedReason);
        }

    }

    public void setPubAdListener(OnPubAdListener objOnPubAdListener) {
        this.objOnPubAdListener = objOnPubAdListener;
    }

    /**
     * Called up to three times per load: once per bitmap and once after the text fields are set.
     * Only the call that finds all five values present flips isAdLoad and notifies. Example: if
     * the banner arrives first, that call sees a null icon and leaves isAdLoad false; the icon
     * callback then completes the set. The guard keeps onPubAdLoad from firing a second time.
     */
    private void setLoaded() {
        if (!isAdLoad) {
            Log.e("error",this+" "+adsAppName+" "+adsDescription+" "+adsAppUrl+" "+adsBannerBitmap+" "+adsIconBitmap);
            if (!adsAppName.equalsIgnoreCase("")&&!adsDescription.equalsIgnoreCase("")&&!adsAppUrl.equalsIgnoreCase("")
                    &&adsBannerBitmap!=null&&adsIconBitmap!=null) {
                isAdLoad = true;
                if (objOnPubAdListener != null) {
                    objOnPubAdListener.onPubAdLoad();
                }
            } else {
                isAdLoad = false;
            }
        }
    }

    /**
     * Both downloads are started before the text fields are assigned. The setLoaded call at the
     * end covers the case where both bitmaps are already stored by the time the text is set.
     */
    private void loadDetails(PubAdsList pubAdsList) {
        try {
            saveBanner(pubAdsList.getAdsBanner());
            saveIcon(pubAdsList.getAdsAppImage());
            adsAppName = pubAdsList.getAdsAppName();
            // The leading space means adsDescription is never empty after this line, so that check
            // in setLoaded passes even when desc is "".
            adsDescription = " "+pubAdsList.getAdsDescription();
            adsAppUrl = pubAdsList.getAdsAppUrl();
            setLoaded();
        } catch (Exception e) {
            adLoadFailed("" + e.getMessage());
        }

    }

    /**
     * The checks run in order: network, listener, not showing, list non-empty. The first three
     * failures only log and set isAdLoad false without calling the listener. Only an empty or null
     * list, a null first entry or an exception reports onPubAdFailedToLoad.
     */
    public void loadPubAd() {
        if (CheckNet(context)) {
            if (objOnPubAdListener != null) {
                if (!isShow) {
                    if (pubAdsList != null && pubAdsList.size() > 0) {
                        // Shuffling and then taking index 0 picks a random entry from the list.
                        Collections.shuffle(pubAdsList);
                        try {
                            if (pubAdsList.get(0) != null) {
                                loadDetails(pubAdsList.get(0));
                            } else {
                                adLoadFailed("No Ads Found");
                            }
                        } catch (Exception e) {
                            adLoadFailed("" + e.getMessage());
                        }
                    } else {
                        if (pubAdsList != null && pubAdsList.size() > 0) {
                        } else {
                            adLoadFailed("No Ads Found");
                        }
                    }
                } else {
                    isAdLoad = false;
                    Log.v("PubAdInterstitial", "Can't load while showing ad.");
                }
            } else {
                isAdLoad = false;
                Log.v("PubAdInterstitial", "First you have to set PubAdListener.");
            }
        } else {
            isAdLoad = false;
            Log.v("PubAdInterstitial", "Check your internet connection.");
        }
    }

    /**
     * This method does not look at isAdLoad, so callers check isAdLoaded first. The Activity shows
     * whatever the static fields hold at creation time.
     */
    public void showPubAds() {
        if (context != null) {
            Intent intent = new Intent(context, PublisherInterstitial.class);
            context.startActivity(intent);
            isShow = true;
        }
    }

    /**
     * Reports true only when an active network exists and is connected; having a network that is
     * still connecting counts as false.
     */
    public Boolean CheckNet(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int i = new Random().nextInt(100);
        if (i % 2 == 0) {
            setContentView(R.layout.publisher_interstitial1);
            adType = true;
        } else {
            setContentView(R.layout.publisher_interstitial2);
            adType = false;
            TextView textView = (TextView) findViewById(R.id.txtAdsCount);
            // nextInt(500001) returns 0 to 500000, so the displayed count ranges from 500000 to
            // 1000000 inclusive.
            int count = new Random().nextInt(500001) + 500000;
            textView.setText("(" + count + ")");
            int j = new Random().nextInt(100);
            if (j % 2 == 0) {
                ImageView ivAdsStar = (ImageView) findViewById(R.id.ivAdsStar);
                ivAdsStar.setImageResource(R.drawable.ads_star_4);
            } else {
                ImageView ivAdsStar = (ImageView) findViewById(R.id.ivAdsStar);
                ivAdsStar.setImageResource(R.drawable.ads_star_5);
            }
        }
        ivAdsIcon = (ImageView) findViewById(R.id.ivAdsIcon);
        ivAdsBanner = (ImageView) findViewById(R.id.ivAdsBanner);
        ivAdsClose = (ImageView) findViewById(R.id.ivAdsClose);
        ivAdsInfo = (ImageView) findViewById(R.id.ivAdsInfo);
        txtAdsPolicy = (TextView) findViewById(R.id.txtAdsPolicy);
        txtAdsAppName = (TextView) findViewById(R.id.txtAdsAppName);
        txtAdsDescription = (TextView) findViewById(R.id.txtAdsDescription);
        if (adType) {
            // Appends a random 0–99 followed by "0K". For example, a draw of 42 gives "Name
            // (420K)".
            txtAdsAppName.setText(adsAppName + " (" + new Random().nextInt(100) + "0K)");
        } else {
            txtAdsAppName.setText(adsAppName);
        }
        txtAdsDescription.setText(adsDescription);
        ivAdsBanner.setImageBitmap(adsBannerBitmap);
        ivAdsIcon.setImageBitmap(adsIconBitmap);
        // Counts down two seconds with no per-tick work. onFinish hides the policy text only if
        // isPolicy is still set.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isPolicy) {
                    isPolicy = false;
                    txtAdsPolicy.setVisibility(View.GONE);
                }
            }
        };
        ivAdsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping info toggles the policy text. Hiding it also cancels the pending timer,
                // so a later show always gets a full two seconds.
                if (txtAdsPolicy.getVisibility() == View.VISIBLE) {
                    isPolicy = false;
                    txtAdsPolicy.setVisibility(View.GONE);
                    countDownTimer.cancel();
                } else {
                    txtAdsPolicy.setVisibility(View.VISIBLE);
                    isPolicy = true;
                    countDownTimer.start();
                }

            }
        });
        txtAdsPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/"));
                startActivity(browserIntent);
            }
        });
        ivAdsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared state is cleared before finishing; onDestroy clears it again and then
                // notifies the loader's listener.
                clear();
                finish();
            }
        });
        findViewById(R.id.txtAdsInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The URL is read from the static field at tap time, which is the value set by
                    // the most recent loadDetails.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsAppUrl));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    // the activity instance is started by the system, so its context field is never set
                    Toast.makeText(PublisherInterstitial.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key clears the shared state the same way as the close button before the
        // Activity finishes.
        clear();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // objOnPubAdListener is not set on a system-created instance, so the close is reported to
        // the listener of the latest loader; clear() runs either way.
        super.onDestroy();
        clear();
        if (publisherInterstitial != null && publisherInterstitial.objOnPubAdListener != null) {
            publisherInterstitial.objOnPubAdListener.onPubAdClosed();
        }
    }

    /**
     * Concrete class rather than an interface, so callers override only the callbacks they need.
     * The default onPubAdClosed clears again, which repeats the clear that onDestroy has already
     * done.
     */
    public static class OnPubAdListener {
        public void onPubAdLoad() {
        }

        public void onPubAdFailedToLoad(String failedReason) {

        }

        public void onPubAdClosed() {
            clear();
        }
    }
}
