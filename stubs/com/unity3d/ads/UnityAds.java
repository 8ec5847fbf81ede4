// Stand-in for the Unity Ads SDK: no ad network is reached and no ad is shown.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    public static boolean isSupported() {
        Log.i("UnityAds", "isSupported");
        return true;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        Log.i("UnityAds", "initialize " + gameId + " testMode=" + testMode);
    }
}
