// Stand-in for the ad service's banner view: a plain View from the layout that shows no ad and logs
// each call with the ad unit id given by the layout's ads:adUnitId.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private final String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/lib/com.google.ads", "adUnitId", 0);
        adUnitId = context.getString(id);
    }

    public void loadAd(AdRequest adRequest) {
        // Only logs, where the real banner fetches and shows an ad.
        Log.i(AdRequest.TAG, "banner loadAd " + adUnitId);
    }

    public void pause() {
        Log.i(AdRequest.TAG, "banner pause " + adUnitId);
    }

    public void resume() {
        Log.i(AdRequest.TAG, "banner resume " + adUnitId);
    }

    public void destroy() {
        Log.i(AdRequest.TAG, "banner destroy " + adUnitId);
    }
}
