/*
 * Screen offering two actions, ApplyLauncher and PreviewLauncher, both taking a View as layout
 * click handlers do. On creation a banner ad is loaded, and one interstitial is loaded with the
 * same request. Each action shows the interstitial if it has loaded and continues when it closes;
 * otherwise it continues at once. Apply opens MainActivity and finishes this screen, while Preview
 * opens the intro slides and leaves this screen beneath them.
 */
package com.garvevo.ioslauncher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AppPreviewAndApplyLauncherActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_preview_and_apply_launcher);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intrestitial_ad));
        // The same AdRequest object serves the banner and the interstitial.
        interstitialAd.loadAd(adRequest);

    }

    public void ApplyLauncher(View view) {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startXLauncher();
        }

        // Every tap replaces the listener, so a closing ad continues to whichever action was
        // tapped last.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startXLauncher();
            }
        });
    }

    public void PreviewLauncher(View view) {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startPreviewActivity();
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startPreviewActivity();
            }
        });

    }

    /**
     * No finish() here, so this screen stays under the intro and is still there after it.
     */
    void startPreviewActivity() {
        Intent in = new Intent(this, AppIntroActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
    }

    void startXLauncher() {
        Intent in = new Intent(this, MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
        finish();
    }
}
