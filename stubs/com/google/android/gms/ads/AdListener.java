// Stand-in for the ad SDK's listener (not served by any registry here); the stand-in ads never
// call it, since none ever loads.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here. The SDK's listener also has load callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
