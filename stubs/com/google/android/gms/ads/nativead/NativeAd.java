// Stand-in for the ad SDK's native ad, which is not served here: the stand-in never loads one.
package com.google.android.gms.ads.nativead;

/**
 * No members, unlike the SDK's NativeAd.
 */
public abstract class NativeAd {
}
