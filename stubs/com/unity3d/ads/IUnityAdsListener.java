// Stand-in for the Unity Ads SDK's listener type: no ad network calls it here.
package com.unity3d.ads;

public interface IUnityAdsListener {
}
