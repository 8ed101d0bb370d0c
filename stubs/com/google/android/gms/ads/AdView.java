// Stand-in for the ad SDK's banner view (not served by any registry here): an empty slot in the
// layout. No ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here. The SDK's call fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
