// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): it shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    /**
     * Shows nothing, while the SDK call displays an ad.
     */
    public static void showAd(Context context) {
    }
}
