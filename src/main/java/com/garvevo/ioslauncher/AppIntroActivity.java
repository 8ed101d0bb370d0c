/*
 * Shows a two-slide intro built on the AppIntro library and then opens MainActivity. An
 * interstitial ad is requested as soon as the screen is created, so it has time to load before the
 * user reaches the end. When Done is tapped, the ad is shown if it has loaded, and MainActivity
 * opens once it closes; otherwise MainActivity opens at once. The Skip button is hidden.
 */
package com.garvevo.ioslauncher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.garvevo.ioslauncher.fragments.FirstScreenFragment;
import com.garvevo.ioslauncher.fragments.SecondScreenFragment;
import com.github.paolorotolo.appintro.AppIntro;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AppIntroActivity extends AppIntro {

    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //interstitial ad
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The ad is loaded here rather than in onDonePressed, so it can finish loading while the
        // slides are viewed.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intrestitial_ad));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        addSlide(new FirstScreenFragment());
        addSlide(new SecondScreenFragment());

        showSkipButton(false);

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Do something when users tap on Done button.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startXLauncher();
        }

        // The listener is attached after show() but before the user can close the ad, so
        // onAdClosed still reaches startXLauncher. In the not-loaded branch no ad is on screen, so
        // this listener is not triggered.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startXLauncher();
            }
        });
    }

    /**
     * Finishing the intro takes it off the back stack, so pressing Back in the launcher does not
     * return to the slides.
     */
    void startXLauncher() {
        Intent in = new Intent(this, MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
        finish();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }


}
