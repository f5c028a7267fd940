// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here:
// a rewarded video that "plays" at once. loadAd answers later on the main looper, as the SDK
// does: it marks the ad loaded and reports onRewardedVideoAdLoaded, or, after a test's
// failNextLoad(), reports onRewardedVideoAdFailedToLoad. show() on a loaded ad reports opened,
// started, completed and closed synchronously, and grants no reward unless a test has called
// rewardNextShow(). The listener field is read afresh for every callback, because the app's
// onRewardedVideoAdClosed sets a new listener and loads again on this same shared instance.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private static boolean rewardNextShow;
    private static boolean failNextLoad;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    // Test hook only; nothing in the app calls it. The next show() of a loaded ad calls
    // onRewarded (type "coins", amount 1) just before onRewardedVideoAdClosed, then it resets.
    public static void rewardNextShow() {
        rewardNextShow = true;
    }

    // Test hook only; nothing in the app calls it. The next load to answer reports error 3 (no
    // fill) instead of loading, then it resets.
    public static void failNextLoad() {
        failNextLoad = true;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failNextLoad) {
                    failNextLoad = false;
                    if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(3);
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        boolean reward = rewardNextShow;
        rewardNextShow = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
        }
        if (listener != null) {
            listener.onRewardedVideoStarted();
        }
        if (listener != null) {
            listener.onRewardedVideoCompleted();
        }
        if (reward && listener != null) {
            listener.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return "coins";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
        }
        if (listener != null) {
            listener.onRewardedVideoAdClosed();
        }
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }
}
