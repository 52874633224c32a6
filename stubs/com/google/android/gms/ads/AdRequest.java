// Stand-in for the ad service's AdRequest (no ads can be fetched here): a plain request object.
package com.google.android.gms.ads;

public class AdRequest {
    // Log tag of every call that the stand-in ad service is asked.
    static final String TAG = "Ads";

    public static class Builder {
        /**
         * No setters, unlike the real builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
