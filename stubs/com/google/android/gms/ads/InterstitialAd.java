// Stand-in for the ad service's full-screen ad: no ads can be fetched here. loadAd completes later on
// the main looper, show() displays nothing and closes at once, as when the user closes the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(AdRequest.TAG, "interstitial loadAd " + adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                // Always loads here; the real ad can fail through onAdFailedToLoad.
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        Log.i(AdRequest.TAG, "interstitial show " + adUnitId);
        loaded = false;
        adListener.onAdClosed();
    }
}
