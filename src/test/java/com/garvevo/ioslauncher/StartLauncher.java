/*
 * Starts the launcher's two entry activities the way a device resolves them, and prints what each
 * one shows. No assertions are made. After installing four apps, it starts the package's LAUNCHER
 * activity and prints every text on it. It then starts the HOME activity and prints the label of
 * each app per pager page, then the texts on the sliding panel.
 */
package com.garvevo.ioslauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevo.ioslauncher.model.AppObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the launcher in the host, as a device would: installs a few apps, opens the activity the
 * manifest names as LAUNCHER, then the HOME one, and prints what each screen shows. Not part of
 * the test run: mvn -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        InstalledApps.install("com.sec.android.app.popupcalculator", "Calculator");
        InstalledApps.install("com.sec.android.app.clockpackage", "Clock");
        InstalledApps.install("com.sec.android.app.camera", "Camera");
        InstalledApps.install("com.sec.android.app.music", "Music");
        Context context = RuntimeEnvironment.getApplication();

        // This resolves the launchable activity that the manifest declares for this package.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity apply = start(launcher);
        // texts() walks the whole window, so every visible string appears in layout order.
        System.out.println("LAUNCHER " + launcher.getComponent().getShortClassName() + ": " + texts(apply.getWindow().getDecorView()));

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(context.getPackageName());
        // The HOME intent is limited to this package and resolved to an explicit component, so
        // start() can load its class by name.
        home.setComponent(home.resolveActivity(context.getPackageManager()));
        Activity main = start(home);
        System.out.println("HOME " + home.getComponent().getShortClassName() + ":");
        ViewPager pager = main.findViewById(R.id.viewPager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            StringBuilder labels = new StringBuilder();
            for (AppObject app : ((ViewPagerAdapter) pager.getAdapter()).pagerObjectList.get(page).getAppObjects()) {
                labels.append(" [").append(app.getName()).append(']');
            }
            System.out.println("  page " + (page + 1) + ":" + labels);
        }
        // Child 1 of the sliding layout is the panel body that slides up.
        System.out.println("  panel: " + texts(((ViewGroup) main.findViewById(R.id.sliding_layout)).getChildAt(1)));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the resolved component's name. asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String texts(View view) {
        // Any TextView, including subclasses such as buttons, counts as a leaf and gives its text
        // in brackets.
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        // Other views add their children's texts depth-first. A view that is neither a TextView
        // nor a ViewGroup gives an empty string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
