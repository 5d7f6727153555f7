// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): it shows no ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    /** No ad is ever shown: the listener hears so at once. */
    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(null);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
