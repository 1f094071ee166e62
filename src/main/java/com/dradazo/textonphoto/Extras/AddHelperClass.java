/*
 * Wraps AdMob setup and loading for banner, rewarded and interstitial ads around the one Context
 * and one AdRequest given to the constructor. The rewarded and interstitial loaders start an
 * asynchronous load, and its success callback calls the matching show method at once. That method
 * attaches a full-screen callback and shows the ad. The loaded ad is kept in a field that the
 * load, show and dismiss callbacks all read and write. The context must be an Activity, because
 * both show methods cast it to one.
 */
package com.dradazo.textonphoto.Extras;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AddHelperClass {
    /**
     * Used to create views and load ads, and cast to Activity when an ad is shown.
     */
    Context context;
    /**
     * Set when a rewarded ad loads, and cleared when the load fails or the ad is dismissed;
     * ShowRwrdAdd reads it.
     */
    private RewardedAd mRewardedAd;
    /**
     * Set when an interstitial loads, and cleared when the load fails or once the ad has been
     * shown.
     */
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    AdView adView;

    private InterstitialAd mytoreturn;


    public AddHelperClass(Context con, AdRequest req) {
        // Initialization runs asynchronously and its completion listener does nothing, so the
        // loads below can start before it finishes.
        MobileAds.initialize(con, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        this.context = con;
        this.adRequest = req;

    }

    // AdMob banner
    public AdView AddBanner(){ // Add Banner

        // Each call builds a new AdView and replaces the previous one in the field. No ad is
        // requested here: the view shows nothing until loadAd is called on it and it is added to a
        // layout.
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        return adView;
    }

    // Loads a rewarded ad and shows it once loaded
    public RewardedAd RewardAdd(){
        // The load finishes later on a callback, so the value returned at the end of this method
        // is the field as it stood before this load completed.
        RewardedAd.load(context, "YOUR_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("TAG", loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        // The ad is shown as soon as it arrives; ShowRwrdAdd returns the same
                        // field, so this assignment keeps the loaded ad until the dismissal
                        // callback clears it.
                        mRewardedAd=ShowRwrdAdd();
                        Log.d("TAG", "Ad was loaded.");

                    }
                });
        return mRewardedAd;
    }
    // Loads an interstitial ad and shows it once loaded
    public InterstitialAd InterstitialAdd(){ // Show add
        InterstitialAd.load(context,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // Same pattern as the rewarded load: the ad is shown on arrival, and the
                        // field keeps it until the shown callback clears it.
                        mInterstitialAd=showIntAdd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

        return mInterstitialAd;
    }

    //showing that inters ads and rward ads

    RewardedAd ShowRwrdAdd(){
        // The callback is attached before show so that its dismissal handler can clear the field
        // once the user closes the ad.
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d("ContentValues", "Ad was shown.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d("ContentValues", "Ad failed to show.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Log.d("ContentValues", "Ad was dismissed.");
                mRewardedAd = null;
            }
        });
        if (mRewardedAd != null) {
            // show needs an Activity to host the full-screen ad, so a context that is not an
            // Activity makes this cast throw ClassCastException.
            mRewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("ContentValues", "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                }
            });
        } else {
            Log.d("ContentValues", "The rewarded ad wasn't ready yet.");
        }
        // Returns the field right after show is requested; the dismissal callback runs later.
        return  mRewardedAd;
    }
    InterstitialAd showIntAdd(){
        // Unlike the rewarded flow, here the reference is dropped on the shown event rather than
        // on dismissal.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("TAG", "The ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                Log.d("TAG", "The ad was shown.");
            }
        });
        if (mInterstitialAd != null) {
            // Same Activity requirement as the rewarded show.
            mInterstitialAd.show((Activity) context);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
        return mInterstitialAd;
    }


}
